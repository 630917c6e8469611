/*
 * Shows a list of recipes, either one category's recipes or the saved favourites, read through
 * DataBaseHelper, and lets the user toggle a favourite or open a recipe. onCreateView reads "id",
 * "name" and "fromWhere" from the arguments, picks the list, and passes it with fromWhere to
 * SubCatlistAdapter. The adapter reports favourite taps through onclicklistener, which writes to
 * the database, updates sublist and refreshes the adapter. A row tap opens a DetailFragment
 * instead. The helper created in onCreateView is closed in onDestroyView.
 */
package foodie.apppixels.com.foodie.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import foodie.apppixels.com.foodie.MainActivity
import foodie.apppixels.com.foodie.R
import foodie.apppixels.com.foodie.adapter.SubCatlistAdapter
import foodie.apppixels.com.foodie.database.DataBaseHelper
import foodie.apppixels.com.foodie.interfaces.OnClickCustomInterfaceListener
import foodie.apppixels.com.foodie.model.SubCatModel

class CatRecipeListFragment : Fragment() {

    var listview: ListView?=null
    /**
     * Both the row tap and the favourite listener index this list by position, so its order must
     * match the rows shown.
     */
    var sublist=ArrayList<SubCatModel>()
    var catlistAdapter: SubCatlistAdapter?=null
    var dataBaseHelper: DataBaseHelper?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater!!.inflate(foodie.apppixels.com.foodie.R.layout.fragment_cat_recipe_list, null)
        listview = view.findViewById(foodie.apppixels.com.foodie.R.id.listview)
        dataBaseHelper= DataBaseHelper(context)

        val id=arguments!!.getString("id","")
        // replaceAfter keeps the text up to and including the first newline, so "Soup\nmore"
        // becomes "Soup\n". Without a newline the whole name is kept.
        activity!!.title =arguments!!.getString("name","")?.replaceAfter("\n","" )

        (activity as MainActivity).loadAd()

        val fromWhere=arguments!!.getString("fromWhere", "")

        // Any other fromWhere, including a missing one read as "", loads the favourites, and the
        // id is then ignored.
        sublist = if (fromWhere == "fromAllCat")
            dataBaseHelper!!.subCatlist(id)
        else
            dataBaseHelper!!.getFavlist()
        // An empty result hides the list and shows txtmessage instead, but the adapter is still
        // attached below.
        if(sublist.size==0)
        {
            listview!!.visibility=View.GONE
            val lblmessage=view.findViewById<TextView>(R.id.txtmessage)
            lblmessage.visibility=View.VISIBLE
        }

        catlistAdapter = SubCatlistAdapter(sublist, context,fromWhere)
        catlistAdapter!!.onclickFavlistener(onclicklistener)
        listview!!.adapter=catlistAdapter

        listview!!.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {

                var model = sublist[pos]
                val fragment = DetailFragment()

                val bundle= Bundle()
                bundle.putSerializable("model",model)

                fragment.arguments=bundle
                // Because of the back stack, Back returns here, and onCreateView runs again and
                // rereads the list, which picks up changes made in the detail screen.
                activity!!.supportFragmentManager.beginTransaction().addToBackStack(null).replace(foodie.apppixels.com.foodie.R.id.frame, fragment).commit()
            }
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBaseHelper!!.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).displayAd()

    }

    private val onclicklistener= object : OnClickCustomInterfaceListener {
        override fun onclick(pos: Int, param: String?) {
            // Only the exact value "yes" counts as a favourite. Anything else, including null, is
            // set to "yes".
            if(sublist[pos].favorite == "yes")
            {
                dataBaseHelper!!.setFavorite(sublist[pos].type_id, sublist[pos].row_id,"no")
                sublist[pos].favorite = "no"
                Toast.makeText(context,"You have removed "+sublist[pos].name+" from your favourite.",Toast.LENGTH_SHORT).show()
            }
            else
            {
                dataBaseHelper!!.setFavorite(sublist[pos].type_id, sublist[pos].row_id,"yes")
                sublist[pos].favorite = "yes"
                Toast.makeText(context,"You have added "+sublist[pos].name+" as your favourite.",Toast.LENGTH_SHORT).show()
            }

            // When the adapter passes "favourite", the row is dropped after the database write.
            // For example, unfavouriting on the favourites screen removes the row at once.
            if(param=="favourite")
                sublist.removeAt(pos)

            // Needed so the list redraws both the changed flag and any removed row.
            catlistAdapter!!.notifyDataSetChanged()
        }
    }
}
