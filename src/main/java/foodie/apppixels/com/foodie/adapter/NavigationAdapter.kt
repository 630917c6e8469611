/*
 * Supplies one navigation row per NavigationModel in navlist: getCount gives the list size, and
 * getView inflates row_navigation, setting a SquareImageView from the model's drawable id and a
 * TextView from its name. Item and id are both just the position, and each call inflates a new
 * view.
 */
package foodie.apppixels.com.foodie.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import foodie.apppixels.com.foodie.R
import foodie.apppixels.com.foodie.model.NavigationModel
import foodie.apppixels.com.foodie.widgets.SquareImageView

import java.util.ArrayList

class NavigationAdapter : BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the initial value is
     * never read.
     */
    var navlist: ArrayList<NavigationModel> = java.util.ArrayList()
    var context: Context

    constructor(navlist: ArrayList<NavigationModel>, context: Context) {
        this.navlist = navlist;
        this.context = context
    } // constructor

    /**
     * Returns the position rather than the NavigationModel; code that handles a click must index
     * navlist itself.
     */
    override fun getItem(position: Int): Any {
        return position
    } // getItem

    override fun getItemId(position: Int): Long {
        return position.toLong()
    } // getItemId

    override fun getCount(): Int {
        return navlist.size
    } // getCount

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(context).inflate(R.layout.row_navigation, null);
        var img = view.findViewById<SquareImageView>(R.id.imageView)
        // img holds a drawable resource id; the !! throws if a model's img is null, so every
        // NavigationModel in navlist must carry one.
        img.setImageResource(navlist[position].img!!)
        var txtName = view.findViewById<TextView>(R.id.txtName)
        txtName.text = navlist[position].name

        return view

    }// getView

} // class
