/*
 * Shows the recipe categories from DataBaseHelper.getCategories in a grid and opens
 * CatRecipeListFragment for the tapped category. onCreateView loads the list, closes the helper at
 * once, and attaches drawable ids to the first twenty entries by position. It then binds the list
 * to CategoryAdapter. A tap passes the category's id, its menudetail as "name" and "fromWhere" =
 * "fromAllCat", which makes the list screen query that category rather than the favourites.
 */
package foodie.apppixels.com.foodie.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

import foodie.apppixels.com.foodie.MainActivity
import foodie.apppixels.com.foodie.adapter.CategoryAdapter
import foodie.apppixels.com.foodie.database.DataBaseHelper
import foodie.apppixels.com.foodie.model.CategoriesModel

class DisplayCatFragment : Fragment() {
    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    @SuppressLint("CommitTransaction")
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater!!.inflate(foodie.apppixels.com.foodie.R.layout.fragment_cat, null)

        (activity as MainActivity).loadAd()


        gridview = view.findViewById(foodie.apppixels.com.foodie.R.id.grid)
        val databaseHelper= DataBaseHelper(context)
        // catlist holds the only copy used later. The helper is closed just below, so the grid and
        // the click handler never touch the database.
        catlist = databaseHelper.getCategories()

        // Reads categories again only to log its size.
        Log.e("KKK","cat size : "+databaseHelper.getCategories().size)
        databaseHelper.close()

        activity!!.setTitle("हिन्दी रेसपी")

        // Pictures are matched to categories by position only. getCategories must return at least
        // 20 entries, or an IndexOutOfBoundsException is thrown. Entries from index 20 on keep
        // whatever img they already have, and reordering the database rows would give categories
        // the wrong pictures.
        catlist[0].img = foodie.apppixels.com.foodie.R.mipmap.nasta
        catlist[1].img = foodie.apppixels.com.foodie.R.mipmap.b5
        catlist[2].img = foodie.apppixels.com.foodie.R.mipmap.vrat
        catlist[3].img = foodie.apppixels.com.foodie.R.mipmap.chatni
        catlist[4].img = foodie.apppixels.com.foodie.R.mipmap.aachar
        catlist[5].img = foodie.apppixels.com.foodie.R.mipmap.rayta
        catlist[6].img = foodie.apppixels.com.foodie.R.mipmap.ice_cream2
        catlist[7].img = foodie.apppixels.com.foodie.R.mipmap.roti
        catlist[8].img = foodie.apppixels.com.foodie.R.mipmap.subji_3
        catlist[9].img = foodie.apppixels.com.foodie.R.mipmap.sambhar
        catlist[10].img = foodie.apppixels.com.foodie.R.mipmap.mithai_2
        catlist[11].img = foodie.apppixels.com.foodie.R.mipmap.tyohar_falhar
        catlist[12].img = foodie.apppixels.com.foodie.R.mipmap.masahari
        catlist[13].img = foodie.apppixels.com.foodie.R.mipmap.sisu_falhar
        // This overrides the database text for entry 13. It is the value sent as "name" on a tap
        // and becomes the list screen's title.
        catlist[13].menudetail = "शुशोओ के फलाहार"
        catlist[14].img = foodie.apppixels.com.foodie.R.mipmap.panjabi_3
        catlist[15].img = foodie.apppixels.com.foodie.R.mipmap.south_2
        catlist[16].img = foodie.apppixels.com.foodie.R.mipmap.soup
        catlist[17].img = foodie.apppixels.com.foodie.R.mipmap.gujrati
        catlist[18].img = foodie.apppixels.com.foodie.R.mipmap.bangali
        catlist[19].img = foodie.apppixels.com.foodie.R.mipmap.pulav_2

        val adapter = CategoryAdapter(catlist, context)

        gridview!!.adapter=adapter

        gridview!!.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                val fragment = CatRecipeListFragment()

                val bundle= Bundle()
                // pos indexes catlist directly, so the grid must show the entries in list order
                // with no extra cells.
                bundle.putString("id",catlist[pos].id)
                bundle.putString("name",catlist[pos].menudetail)
                // "fromAllCat" must match the string CatRecipeListFragment compares against. Any
                // other value makes that screen show the favourites instead.
                bundle.putString("fromWhere","fromAllCat")
                fragment.arguments=bundle
                // Added to the back stack so Back returns to this grid. This rebuilds the view and
                // reloads catlist.
                activity!!.supportFragmentManager.beginTransaction().addToBackStack(null).replace(foodie.apppixels.com.foodie.R.id.frame, fragment).commit()
            }
        })

        return view
    }






    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var gridview: GridView?=null
    /**
     * Filled in onCreateView and read later by the item click listener, so it must not be replaced
     * while the grid is showing.
     */
    var catlist = ArrayList<CategoriesModel>()




}
