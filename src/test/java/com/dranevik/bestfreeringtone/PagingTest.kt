/*
 * Adds 70 copies of ringtone 7 (ids 100 to 169, "Bird 100" to "Bird 169") so that both the newest
 * list and category 3 hold more than one page of 70. pagesThroughAtTheBottom waits for the first
 * full page, idles a second to show nothing more arrives by itself, then scrolls to the last row
 * and expects exactly the given total, with no name repeated. Home expects 82 rows and the
 * category 75.
 */
package com.dranevik.bestfreeringtone

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.models.Categories
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** More than a page (70) of newest ringtones and of one category: the next page comes at the bottom. */
@RunWith(RobolectricTestRunner::class)
class PagingTest : AppTest() {
    override fun data(): File = changedData { json ->
        val ringtones = json.getAsJsonArray("ringtones")
        val forestBirds = ringtones.first { it.asJsonObject["id"].asInt == 7 }.asJsonObject
        for (id in 100 until 170) {
            ringtones.add(forestBirds.deepCopy().apply { addProperty("id", id); addProperty("name", "Bird $id") })
        }
    }

    private fun pagesThroughAtTheBottom(list: RecyclerView, total: Int) {
        // The loading view is a sibling of the list, so it is found through the list's parent.
        val loading = (list.parent as View).findViewById<View>(R.id.layout_loading)
        idleUntil { loading.visibility == View.GONE && names(list).filterNotNull().size == 70 } // the page is shown
        // A second with no scroll must not load more than the first page.
        idle(1000)
        assertEquals(70, names(list).filterNotNull().size)
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { names(list).filterNotNull().size == total }
        assertEquals(total, names(list).filterNotNull().distinct().size)
    }

    @Test
    fun homeLoadsTheNextPageOfNewestRingtones() {
        val main = start(MainActivity::class.java).get()
        pagesThroughAtTheBottom(homeRows(main), 82)
    }

    @Test
    fun categoryLoadsItsNextPage() {
        val intent = Intent().putExtra(DetailCategoryActivity.OBJ_CATEGORY, Categories(3, "Nature", 870, ""))
        val screen = Robolectric.buildActivity(DetailCategoryActivity::class.java, intent).create()
        val list = screen.get().findViewById<RecyclerView>(R.id.ry_list)
        // A fling of the still empty list, its first page asked for, asks for no second one.
        list.smoothScrollBy(0, 500)
        assertEquals(2, screen.get().nextPage)
        // Completes the lifecycle so that the first page can be shown.
        screen.start().postCreate(null).resume().visible()
        pagesThroughAtTheBottom(list, 75)
    }
}
