/*
 * Supplies one grid or list row per CategoriesModel in catlist: getCount gives the list size, and
 * getView inflates row_cat_main, puts the model's menudetail in the name TextView and passes its
 * img value to Glide for the ImageView. Each getView call inflates a new row.
 */
package foodie.apppixels.com.foodie.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import foodie.apppixels.com.foodie.R
import foodie.apppixels.com.foodie.model.CategoriesModel

import java.util.ArrayList

class CategoryAdapter : BaseAdapter {

    var catlist: ArrayList<CategoriesModel> = java.util.ArrayList()
    var context: Context

    constructor(catlist: ArrayList<CategoriesModel>, context: Context) {
        this.catlist = catlist;
        this.context = context
    } // constructor

    /**
     * Returns the position itself rather than the CategoriesModel, so callers must look up
     * catlist[position] to get the model.
     */
    override fun getItem(position: Int): Any {
        return position
    } // getItem

    override fun getItemId(position: Int): Long {
        return position.toLong()
    } // getItemId

    override fun getCount(): Int {
        return catlist.size
    } // getCount

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Inflating with a null root means the row layout's own layout params are not resolved
        // against parent.
        val view = LayoutInflater.from(context).inflate(R.layout.row_cat_main, null);

        var img = view.findViewById<ImageView>(R.id.imgMain)
        var txtName = view.findViewById<TextView>(R.id.txtCatName)

        txtName.text = catlist[position].menudetail

        // Glide loads img in the background and fills the ImageView when done, bound to the
        // lifecycle of context.
        Glide.with(context).load(catlist[position].img).into(img)

        return view

    }// getView

} // class
