/*
 * Checks the browsing screens against the fixed data the tests serve. Home's list must match
 * newest exactly, its featured strip must show category names, and a ringtone row must show its
 * counts. The categories tab must open a category from its grid and start a search from a popular
 * name. The top-download tab must put the most downloaded first, and a category screen must show
 * its name and members. Search must replace earlier results, hide an empty categories section,
 * clear its field and play a result.
 */
package com.dranevik.bestfreeringtone

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.activitys.SearchActivity
import com.dranevik.bestfreeringtone.fragments.CategoriesFragment
import com.dranevik.bestfreeringtone.fragments.HomeFragment
import com.dranevik.bestfreeringtone.fragments.TopDownloadFragment
import com.dranevik.bestfreeringtone.models.Categories
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** The three tabs, a category, and search, on the API stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest : AppTest() {
    /**
     * null marks a row that is not a ringtone: row 0 is the featured strip and row 3 is the ad
     * row. With 14 entries, Home counts as ready only at 14 items.
     */
    private val newest = listOf(null, "Rain Drops", "Digital Alarm", null, "Funny Cat", "Funny Duck Quack",
        "Forest Birds", "Synth Pulse", "Laughing Goat", "Symphony Bells", "Ocean Waves", "Moonlight Piano",
        "Techno Beep", "Old Phone Ring")

    private fun tab(main: MainActivity, index: Int) {
        // The select and a short idle let the chosen page come up before list searches it for a
        // RecyclerView.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        idle()
    }

    private fun list(view: () -> View?, id: Int, rows: Int): RecyclerView {
        var list: RecyclerView? = null
        // Waits on the adapter's item count, placeholders included, rather than on laid-out rows;
        // a null view or adapter counts as 0 and keeps waiting.
        idleUntil { list = view()?.findViewById(id); (list?.adapter?.itemCount ?: 0) >= rows }
        return list!!
    }

    @Test
    fun homeShowsTheFeaturedStripAndEveryNewestRingtoneWithItsCounts() {
        // Starts MainActivity directly, skipping the splash that launchMain goes through.
        val main = start(MainActivity::class.java).get()
        val list = list({ page<HomeFragment>(main) }, R.id.ry_list_popular, newest.size)
        assertEquals(newest, names(list))
        // The featured strip fills in separately from the list, so this waits until both category
        // names show.
        idleUntil { texts(row(list, 0)).containsAll(listOf("Funny", "Nature")) }
        val funnyCat = texts(row(list, 4))
        // The row's texts are the failure message, so a mismatch shows what the row actually
        // displays.
        assertTrue(funnyCat.toString(), funnyCat.containsAll(listOf("Funny Cat", "1.2k", "56")))
    }

    @Test
    fun categoriesTabOpensACategoryFromTheGridAndSearchesAPopularName() {
        val main = start(MainActivity::class.java).get()
        tab(main, 1)
        val grid = list({ page<CategoriesFragment>(main) }, R.id.ry_list_categories, 4)
        // Both lists live on the categories page, and each must hold at least 4 items before the
        // rows are read.
        val searches = list({ page<CategoriesFragment>(main) }, R.id.ry_list_popular, 4)
        assertEquals(listOf("Funny"), texts(row(grid, 0)))
        assertEquals(listOf("Classic"), texts(row(searches, 1)))

        row(grid, 1).findViewById<View>(R.id.layout).performClick()
        val category = nextStarted(main)!!
        assertEquals(DetailCategoryActivity::class.java.name, category.component!!.className)
        // Row 1 of the grid is Electronic; the started intent carries that category as a
        // serializable extra.
        assertEquals("Electronic", (category.getSerializableExtra(DetailCategoryActivity.OBJ_CATEGORY) as Categories).name)

        row(searches, 0).findViewById<View>(R.id.layout).performClick()
        // Replays the intent the popular-name tap started in a real SearchActivity.
        val search = start(SearchActivity::class.java, nextStarted(main)).get()
        val ringtones = list({ search.window.decorView }, R.id.ry_list_popular, 2)
        // The search field comes prefilled with the tapped name, and its results are the ringtones
        // that match it.
        assertEquals("Funny", search.findViewById<EditText>(R.id.et_search).text.toString())
        assertEquals(listOf("Funny Cat", "Funny Duck Quack"), names(ringtones))
    }

    @Test
    fun topDownloadTabListsTheMostDownloadedFirst() {
        val main = start(MainActivity::class.java).get()
        tab(main, 2)
        // 13 items: 12 ringtones plus one placeholder, which sits at index 3 as the next line
        // shows.
        val list = list({ page<TopDownloadFragment>(main) }, R.id.ry_list_ringtone, 13)
        assertEquals(listOf("Digital Alarm", "Moonlight Piano", "Synth Pulse", null, "Funny Cat", "Forest Birds"),
            names(list).take(6))
        assertEquals(12, names(list).filterNotNull().size)
    }

    @Test
    fun categoryDetailShowsItsNameAndRingtones() {
        // Only the extra supplies the category here; the title shown must be its name.
        val intent = Intent().putExtra(DetailCategoryActivity.OBJ_CATEGORY, Categories(3, "Nature", 870, ""))
        val detail = start(DetailCategoryActivity::class.java, intent).get()
        val list = list({ detail.window.decorView }, R.id.ry_list, 6)
        assertEquals("Nature", detail.findViewById<TextView>(R.id.categories_name).text)
        // Members follow the order the server lists them, with the placeholder at index 3.
        assertEquals(listOf("Rain Drops", "Funny Duck Quack", "Forest Birds", null, "Laughing Goat", "Ocean Waves"), names(list))
    }

    @Test
    fun eachSearchShowsOnlyItsOwnResultsHidesAnEmptySectionAndClears() {
        val search = start(SearchActivity::class.java).get()
        val field = search.findViewById<EditText>(R.id.et_search)
        val categories = search.findViewById<View>(R.id.tv_categories)
        val ringtones = search.findViewById<RecyclerView>(R.id.ry_list_popular)
        // Every data source reports a 2000 ms duration and a 100 ms preparation delay, so play
        // taps can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 100) }
        field.setText("funny")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // Sends both the down and up of Enter, as a keyboard does.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // The categories section becoming visible marks the arrival of the first answer.
        idleUntil { categories.visibility == View.VISIBLE }
        assertEquals(listOf("Funny Cat", "Funny Duck Quack"), names(ringtones))
        // Leaves the second result playing while the results are replaced.
        holder(ringtones, 1).itemView.findViewById<View>(R.id.btn_player).performClick()

        search.findViewById<View>(R.id.btn_clear).performClick()
        assertEquals("", field.text.toString())
        assertEquals(View.GONE, search.findViewById<View>(R.id.btn_clear).visibility)

        // A second, shorter answer replaces the first, and its own row plays.
        field.setText("piano")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // "piano" matches no category, so the section hides; seeing GONE marks the arrival of the
        // second answer.
        idleUntil { categories.visibility == View.GONE }
        assertEquals(listOf("Moonlight Piano"), names(ringtones))
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.tv_popular).visibility)
        assertEquals(View.GONE, search.findViewById<View>(R.id.ry_list_featured).visibility)
        holder(ringtones, 0).itemView.findViewById<View>(R.id.btn_player).performClick()
        // isPlayer set on the new row 0 shows the tap reached the replaced results, not the
        // earlier two-row list.
        assertTrue(search.ringtones[0].isPlayer)
    }
}
