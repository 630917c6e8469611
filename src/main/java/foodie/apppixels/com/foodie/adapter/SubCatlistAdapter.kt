/*
 * Lists SubCatModel entries, each with a name and a favourite icon, and reports icon taps through
 * an OnClickCustomInterfaceListener. The owner builds it with a list and a fromWhere tag, then
 * must call onclickFavlistener before any icon is tapped, because the click handler dereferences
 * the listener with !!. Each tap passes the row position together with fromWhere.
 */
package foodie.apppixels.com.foodie.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import foodie.apppixels.com.foodie.R
import foodie.apppixels.com.foodie.interfaces.OnClickCustomInterfaceListener
import foodie.apppixels.com.foodie.model.SubCatModel

import java.util.ArrayList

class SubCatlistAdapter : BaseAdapter {

    var onClickcustomlistener: OnClickCustomInterfaceListener? = null
    var catlist: ArrayList<SubCatModel> = java.util.ArrayList()
    var context: Context
    /**
     * Stored at construction and passed back unchanged with every favourite click.
     */
    var fromWhere = "";


    constructor(catlist: ArrayList<SubCatModel>, context: Context, fromWhere: String) {
        this.catlist = catlist;
        this.context = context
        this.fromWhere = fromWhere
    } // constructor

    fun onclickFavlistener(onclickcustomlistener: OnClickCustomInterfaceListener) {
        this.onClickcustomlistener = onclickcustomlistener
    }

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

        val view = LayoutInflater.from(context).inflate(R.layout.row_cat_recipe_list, null);
        var txtCatName = view.findViewById<TextView>(R.id.txtCatName)
        txtCatName.text = catlist[position].name

        // Only the exact string "yes" shows the filled icon; "Yes", null or any other value shows
        // the unfavourite icon.
        if (catlist[position].favorite.equals("yes")) {
            view.findViewById<ImageView>(R.id.favImageview).setImageResource(R.mipmap.favorite)
        } else {
            view.findViewById<ImageView>(R.id.favImageview).setImageResource(R.mipmap.unfavorite)
        }
        // The lambda captures this row's position, so the callback reports the tapped row; the
        // icon itself is not changed here.
        view.findViewById<ImageView>(R.id.favImageview).setOnClickListener({
            Log.e("RRRR", "on click fav");
            onClickcustomlistener!!.onclick(position, fromWhere)
        })


        return view

    }// getView

} // class
