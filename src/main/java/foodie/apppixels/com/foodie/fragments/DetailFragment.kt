/*
 * Shows one recipe, passed in as a serialized SubCatModel under "model". It fills two text views
 * from the model's kruti and sahitya fields and sets an icon from its favorite flag. Tapping the
 * icon toggles the flag on detailModel and stores it through DataBaseHelper.setFavorite. The
 * helper is created in onCreateView and closed in onDestroyView. MainActivity.loadAd is called
 * when the view is built and displayAd in onDestroy.
 */
package foodie.apppixels.com.foodie.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import foodie.apppixels.com.foodie.MainActivity
import foodie.apppixels.com.foodie.database.DataBaseHelper
import foodie.apppixels.com.foodie.model.SubCatModel

class DetailFragment : Fragment() {

    var databaseHelper: DataBaseHelper? = null
    /**
     * This placeholder is replaced in onCreateView before the icon listener can run.
     */
    var detailModel: SubCatModel=SubCatModel()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater!!.inflate(foodie.apppixels.com.foodie.R.layout.fragment_details, container, false)
        databaseHelper= DataBaseHelper(context)
        // The non-null cast throws if the "model" entry is missing or holds another type.
        detailModel = arguments!!.getSerializable("model") as SubCatModel

        activity!!.setTitle(detailModel.name)

        val txtvidhi =view.findViewById<TextView>(foodie.apppixels.com.foodie.R.id.txtVidhi)
        txtvidhi.text = detailModel.kruti

        val txtsamagri =view.findViewById<TextView>(foodie.apppixels.com.foodie.R.id.txtSamagri)
        txtsamagri.text = detailModel.sahitya

        (activity as MainActivity).loadAd()

        // Only an exact "yes" shows the favourite icon. Null or any other value shows the other
        // icon.
        if (detailModel.favorite == "yes")
            view.findViewById<ImageView>(foodie.apppixels.com.foodie.R.id.ivFav).setImageResource(foodie.apppixels.com.foodie.R.mipmap.favorite)
        else
            view.findViewById<ImageView>(foodie.apppixels.com.foodie.R.id.ivFav).setImageResource(foodie.apppixels.com.foodie.R.mipmap.unfavorite)


        view.findViewById<ImageView>(foodie.apppixels.com.foodie.R.id.ivFav).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                // Each tap flips the flag, swaps the icon, stores the new value through
                // setFavorite(type_id, row_id, ...) and confirms with a toast. Any value other than
                // "yes" turns into "yes".
                if (detailModel.favorite == "yes")
                {
                    // Changes here reach the list screen only through the database, which that
                    // screen rereads when its view is rebuilt.
                    detailModel.favorite = "no"
                    view.findViewById<ImageView>(foodie.apppixels.com.foodie.R.id.ivFav).setImageResource(foodie.apppixels.com.foodie.R.mipmap.unfavorite)
                    databaseHelper!!.setFavorite(detailModel.type_id,detailModel.row_id,"no")
                    Toast.makeText(context,"You have removed "+detailModel.name+" from your favourite.",Toast.LENGTH_SHORT).show()
                }else
                {
                    detailModel.favorite = "yes"
                    databaseHelper!!.setFavorite(detailModel.type_id,detailModel.row_id,"yes")
                    view.findViewById<ImageView>(foodie.apppixels.com.foodie.R.id.ivFav).setImageResource(foodie.apppixels.com.foodie.R.mipmap.favorite)
                    Toast.makeText(context,"You have added "+detailModel.name+" as your favourite.",Toast.LENGTH_SHORT).show()
                }
            }
        })


        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).displayAd()

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the helper opened in onCreateView. Any later tap on the icon would use a closed
        // helper, so no click may arrive after the view is gone.
        databaseHelper!!.close()
    }


}
