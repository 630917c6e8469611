/*
 * Drives MainActivity the way a user would, by tapping grid cells, list rows, heart icons and
 * drawer entries, then checks the fragment in R.id.frame, the title, icons, toasts and the
 * favourites stored in the database. Every tap helper idles the main looper, so fragment
 * transactions and click handlers finish before the asserts run. @Before builds a fresh activity
 * for each test, and the expected counts and recipe names come from the bundled database.
 */
package foodie.apppixels.com.foodie

import android.os.Looper
import android.support.v4.view.GravityCompat
import android.view.View
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import foodie.apppixels.com.foodie.adapter.CategoryAdapter
import foodie.apppixels.com.foodie.database.DataBaseHelper
import foodie.apppixels.com.foodie.fragments.CatRecipeListFragment
import foodie.apppixels.com.foodie.fragments.DetailFragment
import foodie.apppixels.com.foodie.fragments.DisplayCatFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Reassigned in the database test to simulate a later app start.
     */
    lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Null until a fragment has been committed to the frame.
     */
    fun screen() = activity.supportFragmentManager.findFragmentById(R.id.frame)

    /**
     * The !! calls fail the test at once if there is no screen, its view is not created yet, or
     * the id is missing.
     */
    fun <T : View> find(id: Int): T = screen()!!.view!!.findViewById<T>(id)!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setSelection scrolls the row into the laid-out range. Children are indexed from the first
     * visible position, so position 13 with first visible 10 is child 3.
     */
    fun row(list: AbsListView, pos: Int): View {
        list.setSelection(pos)
        idle()
        return list.getChildAt(pos - list.firstVisiblePosition)
    }

    fun tapItem(list: AbsListView, pos: Int) {
        // Passes the row view and uses the position as the id, which is what the real item click
        // listener receives.
        list.performItemClick(row(list, pos), pos, pos.toLong())
        idle()
    }

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    fun heart(list: ListView, pos: Int): ImageView = row(list, pos).findViewById(R.id.favImageview)!!

    /**
     * Gives the resource id the drawable was loaded from, so it can be compared with R.mipmap
     * values.
     */
    fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Reads the stored favourites straight from the database, by recipe name.
     */
    fun favourites() = DataBaseHelper(activity).getFavlist().map { it.name }

    @Test
    fun startsOnTheCategoryGrid() {
        assertEquals("हिन्दी रेसपी", activity.title)
        assertTrue(screen() is DisplayCatFragment)
    }

    @Test
    fun gridShowsTwentyCategoriesEachWithItsImage() {
        val grid = find<GridView>(R.id.grid)
        assertEquals(20, grid.adapter.count)
        // Twenty distinct nonzero image ids mean every category has its own picture.
        assertEquals(20, (grid.adapter as CategoryAdapter).catlist.map { it.img }.filter { it != 0 }.toSet().size)
        assertEquals("शुशोओ के फलाहार", row(grid, 13).findViewById<TextView>(R.id.txtCatName)!!.text)
        val first = row(grid, 0)
        assertEquals("नाश्ता\nझटपट सुबह का नाश्ता", first.findViewById<TextView>(R.id.txtCatName)!!.text.toString())
        val image = first.findViewById<ImageView>(R.id.imgMain)!!
        // The image arrives asynchronously, so this polls for up to 100 rounds of 50 ms.
        for (i in 1..100) {
            if (image.drawable != null) break
            idle()
            Thread.sleep(50)
        }
        assertTrue(image.drawable != null)
    }

    @Test
    fun categoryListsItsRecipesAndBackReturnsToTheGrid() {
        tapItem(find<GridView>(R.id.grid), 0)
        val shown = screen() as CatRecipeListFragment
        assertEquals("नाश्ता\n", activity.title)
        val list = find<ListView>(R.id.listview)
        assertEquals(3, list.adapter.count)
        assertEquals("पोहा", row(list, 0).findViewById<TextView>(R.id.txtCatName)!!.text)
        assertEquals(R.mipmap.unfavorite, icon(heart(list, 0)))
        activity.onBackPressed()
        idle()
        assertTrue(screen() is DisplayCatFragment)
        assertEquals("हिन्दी रेसपी", activity.title)
        // Leaving the list screen must close the database that screen opened.
        assertFalse(shown.dataBaseHelper!!.myDB!!.isOpen)
    }

    @Test
    fun recipeShowsItsIngredientsAndMethod() {
        tapItem(find<GridView>(R.id.grid), 1)
        tapItem(find<ListView>(R.id.listview), 1)
        val shown = screen() as DetailFragment
        assertEquals("खांडवी", activity.title)
        assertTrue(find<TextView>(R.id.txtSamagri).text.startsWith("बेसन 1 कप, दही"))
        assertTrue(find<TextView>(R.id.txtVidhi).text.startsWith("बेसन, दही, पानी"))
        activity.onBackPressed()
        idle()
        assertFalse(shown.databaseHelper!!.myDB!!.isOpen)
    }

    @Test
    fun detailHeartFlipsTheFavourite() {
        tapItem(find<GridView>(R.id.grid), 3)
        tapItem(find<ListView>(R.id.listview), 0)
        val ivFav = find<ImageView>(R.id.ivFav)
        assertEquals(R.mipmap.unfavorite, icon(ivFav))
        tap(ivFav)
        assertEquals(R.mipmap.favorite, icon(ivFav))
        assertEquals("You have added हरी चटनी as your favourite.", ShadowToast.getTextOfLatestToast())
        // Exactly one favourite is expected, which relies on each test starting with no favourites
        // marked.
        assertEquals(listOf("हरी चटनी"), favourites())
        tap(ivFav)
        assertEquals(R.mipmap.unfavorite, icon(ivFav))
        assertEquals("You have removed हरी चटनी from your favourite.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), favourites())
    }

    @Test
    fun listHeartFlipsTheFavourite() {
        tapItem(find<GridView>(R.id.grid), 8)
        val list = find<ListView>(R.id.listview)
        tap(heart(list, 1))
        assertEquals("You have added भिंडी मसाला as your favourite.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.mipmap.favorite, icon(heart(list, 1)))
        assertEquals(listOf("भिंडी मसाला"), favourites())
        tap(heart(list, 1))
        assertEquals(R.mipmap.unfavorite, icon(heart(list, 1)))
        assertEquals(listOf<String>(), favourites())
    }

    @Test
    fun onlyTheExactYesCountsAsFavourite() {
        // Stores the capitalised value directly. The assertions below require that it does not
        // count as a favourite, while the database test marks a favourite with lowercase "yes".
        DataBaseHelper(activity).setFavorite("4", "2", "Yes")
        tapItem(find<GridView>(R.id.grid), 3)
        assertEquals(R.mipmap.unfavorite, icon(heart(find<ListView>(R.id.listview), 1)))
        tapItem(find<ListView>(R.id.listview), 1)
        val ivFav = find<ImageView>(R.id.ivFav)
        assertEquals(R.mipmap.unfavorite, icon(ivFav))
        tap(ivFav)
        assertEquals("You have added नारियल चटनी as your favourite.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("नारियल चटनी"), favourites())
        activity.onBackPressed()
        idle()
        // Returning to the list re-reads the stored flag, so the heart added on the detail screen
        // shows here.
        assertEquals(R.mipmap.favorite, icon(heart(find<ListView>(R.id.listview), 1)))
    }

    fun openFromDrawer(pos: Int) {
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        // Advancing the clock one second lets the drawer's open animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.drawer!!.computeScroll() // the drawer slides in as a frame is drawn
        assertTrue(activity.drawer!!.isDrawerVisible(GravityCompat.START))
        tapItem(activity.findViewById<ListView>(R.id.navList)!!, pos)
    }

    @Test
    fun favouritesListsMarkedRecipesAndDropsUnmarkedOnes() {
        // With no favourites, the screen shows the message view and hides the list.
        openFromDrawer(1)
        assertEquals(View.VISIBLE, find<View>(R.id.txtmessage).visibility)
        assertEquals(View.GONE, find<View>(R.id.listview).visibility)
        openFromDrawer(0)
        tapItem(find<GridView>(R.id.grid), 0)
        tap(heart(find<ListView>(R.id.listview), 1))
        tap(heart(find<ListView>(R.id.listview), 2))
        openFromDrawer(1)
        val list = find<ListView>(R.id.listview)
        assertEquals(2, list.adapter.count)
        // Unmarking a row in the favourites list removes it at once, so the count drops from 2 to
        // 1.
        tap(heart(list, 0))
        assertEquals("You have removed उपमा from your favourite.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, list.adapter.count)
        assertEquals("आलू पराठा", row(list, 0).findViewById<TextView>(R.id.txtCatName)!!.text)
        assertEquals(listOf("आलू पराठा"), favourites())
    }

    @Test
    fun drawerOpensEachScreen() {
        val nav = activity.findViewById<ListView>(R.id.navList)!!
        assertEquals(2, nav.adapter.count)
        assertEquals(R.mipmap.favorite, icon(row(nav, 1).findViewById(R.id.imageView)!!))
        openFromDrawer(1)
        assertTrue(screen() is CatRecipeListFragment)
        assertEquals(activity.getString(R.string.favourites), activity.title)
        openFromDrawer(0)
        assertTrue(screen() is DisplayCatFragment)
    }

    @Test
    fun eachScreenLoadsAnAdAndShowsItWhenClosed() {
        // Clears earlier log lines so that only the ad calls from this path are counted.
        ShadowLog.clear()
        tapItem(find<GridView>(R.id.grid), 0)
        activity.onBackPressed()
        idle()
        val ads = ShadowLog.getLogsForTag("Ads").map { it.msg }
        // Opening the list logs load, leaving it logs show, and the grid coming back logs load
        // again.
        assertEquals(listOf("load", "show", "load"), ads)
    }

    @Test
    fun firstStartCopiesTheBundledDatabaseAndLaterStartsKeepFavourites() {
        val file = activity.getDatabasePath(DataBaseHelper.DB_NAME)
        assertEquals(20, DataBaseHelper(activity).getCategories().size)
        // A non-empty file after the first open shows the bundled database was copied.
        assertTrue(file.length() > 0)
        DataBaseHelper(activity).setFavorite("17", "1", "yes")
        // A second activity must keep the stored favourite, so the copy is not repeated over
        // existing data.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("टमाटर सूप"), favourites())
    }
}
