/*
 * Builds a two-entry navigation drawer whose positions decide what fills R.id.frame: position 0
 * opens the category grid, and any other position opens a recipe list tagged as favourites. Each
 * drawer tap closes the drawer and goes through openScreen, so every screen after the first sits
 * on the back stack and Back returns to the one before. The first grid goes in only on a fresh
 * start, because on recreation the fragment manager restores the screen that was showing. One
 * InterstitialAd lives for the whole activity, and displayAd shows it only after loadAd has marked
 * it loaded.
 */
package foodie.apppixels.com.foodie

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView

import foodie.apppixels.com.foodie.adapter.NavigationAdapter
import foodie.apppixels.com.foodie.fragments.CatRecipeListFragment
import foodie.apppixels.com.foodie.fragments.DisplayCatFragment
import foodie.apppixels.com.foodie.model.NavigationModel

import stubs.ads.InterstitialAd

/**
 * Hosts every screen in R.id.frame, opens with the category grid, and offers the grid and the
 * favourites in a navigation drawer opened by the action bar's home button.
 */
class MainActivity : FragmentActivity() {

    /**
     * Assigned in onCreate. The drawer click handler and onOptionsItemSelected dereference it with
     * !!, so both rely on onCreate having run.
     */
    var drawer: DrawerLayout? = null
    /**
     * The isLoaded flag on this single instance is shared by every loadAd and displayAd call made
     * for this activity.
     */
    val interstitialAd = InterstitialAd()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! needs a theme that provides an action bar. The home arrow opens the drawer in
        // onOptionsItemSelected instead of navigating up.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        drawer = findViewById(R.id.drawer)

        val navlist = ArrayList<NavigationModel>()
        // The order of these pairs fixes the drawer positions that the click handler checks: 0 is
        // all categories and 1 is favourites.
        for ((img, name) in listOf(R.mipmap.category to R.string.all_categories, R.mipmap.favorite to R.string.favourites)) {
            val model = NavigationModel()
            model.img = img
            model.name = getString(name)
            navlist.add(model)
        }
        val navListview = findViewById<ListView>(R.id.navList)
        navListview.adapter = NavigationAdapter(navlist, this)
        navListview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: android.view.View?, pos: Int, p3: Long) {
                drawer!!.closeDrawers()
                // Position 0 opens the grid. Every other position, which here can only be 1, opens
                // the favourites list, passing its drawer label as "name".
                if (pos == 0) {
                    openScreen(DisplayCatFragment())
                } else {
                    val fragment = CatRecipeListFragment()
                    val bundle = Bundle()
                    bundle.putString("name", navlist[pos].name)
                    bundle.putString("fromWhere", "favourite")
                    fragment.arguments = bundle
                    openScreen(fragment)
                }
            }
        })

        // On recreation the restored fragment is already in the frame, and replacing it would
        // throw it away. This transaction is not added to the back stack, so Back on the first
        // grid leaves the activity.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.frame, DisplayCatFragment()).commit()
    }

    private fun openScreen(fragment: Fragment) {
        // Each call pushes a back-stack entry, even when the same kind of screen is opened again
        // from the drawer.
        supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            drawer!!.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadAd() {
        interstitialAd.loadAd()
    }

    fun displayAd() {
        // InterstitialAd.show clears isLoaded, so a second displayAd with no loadAd in between
        // does nothing.
        if (interstitialAd.isLoaded) interstitialAd.show()
    }
}
