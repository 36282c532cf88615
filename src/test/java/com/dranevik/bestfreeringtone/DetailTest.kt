/*
 * Drives the ringtone detail screen. A ringtone built from only an id and a name must still show
 * its own slide. One test opens a ringtone from a category other than its first one. It checks
 * that the slides follow that first category and that paging recolours the background gradient. It
 * also checks that like and unlike reach the server's favourites, and that the category and share
 * buttons start the expected intents. Another plays a slide's ringtone to its end and plays it
 * again. slide reaches a page through the ViewPager2's inner RecyclerView, which is child 0.
 */
package com.dranevik.bestfreeringtone

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.utils.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class DetailTest : AppTest() {
    private fun slide(detail: DetailRingtoneActivity, position: Int): View {
        val slides = detail.findViewById<ViewPager2>(R.id.viewpaper2).getChildAt(0) as RecyclerView
        // Waits until that page is bound, because ViewPager2 binds pages lazily.
        idleUntil { slides.findViewHolderForAdapterPosition(position) != null }
        return slides.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun ringtoneInNoCategoryShowsItsSlide() {
        val intent = Intent().putExtra(DetailRingtoneActivity.OBJ_RINGTONE, Ringtone(9, "Rain Drops"))
        val detail = start(DetailRingtoneActivity::class.java, intent).get()
        assertEquals("Rain Drops", slide(detail, 0).findViewById<TextView>(R.id.name_ringtone).text.toString())
    }

    @Test
    fun rowOpensDetailWithItsFirstCategorySlidesLikeCategoryAndShare() {
        // Funny Duck Quack (2) is in Nature's list, but its first category is Funny (1).
        val detail = openDetail(openCategory(3), 2)
        // Waiting for slide 3 ensures all four slides are bound.
        slide(detail, 3)
        // The opened ringtone comes first, followed by the rest of its first category's ringtones
        // as the server lists them.
        assertEquals(listOf(2, 1, 3, 11), detail.ringtones.map { it.id })

        val pager = detail.findViewById<ViewPager2>(R.id.viewpaper2)
        val background = detail.findViewById<View>(R.id.layout_background)
        // Keeps the first drawable so its replacement can be detected by identity.
        val first = background.background
        pager.currentItem = 1
        idleUntil { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        assertTrue(first !== background.background)
        // The new gradient starts at ringtone 1's startColor.
        assertEquals(Color.parseColor(detail.ringtones[1].colorGradient.startColor),
            (background.background as GradientDrawable).colors!![0])
        // Returns to slide 0, whose category button is used below.
        pager.currentItem = 0
        idleUntil { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }

        detail.findViewById<View>(R.id.btn_like).performClick()
        // Polls the server's favourites. The trailing comma keeps a match on id 2 from also
        // matching ids such as 21 or 25.
        idleUntil { favourites().contains("\"id\":2,") }
        // A second detail of the same ringtone reads "liked" from the server: its tap unlikes.
        val again = openDetail(openCategory(3), 2)
        // Reads the private like state by reflection, because no public member exposes it.
        val liked = DetailRingtoneActivity::class.java.getDeclaredField("isStatusButtonLike").apply { isAccessible = true }
        idleUntil { liked.getBoolean(again) } // the state that the tap reads, posted to the UI thread
        again.findViewById<View>(R.id.btn_like).performClick()
        idleUntil { !favourites().contains("\"id\":2,") }

        slide(detail, 0).findViewById<View>(R.id.btn_categories).performClick()
        val category = nextStarted(detail)!!
        assertEquals(DetailCategoryActivity::class.java.name, category.component!!.className)
        // Slide 0 is Funny Duck Quack, whose first category is Funny, id 1.
        assertEquals(1, (category.getSerializableExtra(DetailCategoryActivity.OBJ_CATEGORY) as Categories).id)

        detail.findViewById<View>(R.id.btn_share).performClick()
        val share = nextStarted(detail)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(RuntimeEnvironment.getApplication().packageName))
    }

    @Test
    fun slidePlayButtonPlaysItsRingtoneAgainAfterItEnds() {
        val detail = openDetail(openCategory(1), 1)
        slide(detail, 3)
        val url = detail.ringtones[0].uriRingtone
        // Registers a 3000 ms duration and 100 ms preparation for exactly this URL's data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
            ShadowMediaPlayer.MediaInfo(3000, 100))
        slide(detail, 0).findViewById<View>(R.id.btn_player2).performClick()
        val bar = slide(detail, 0).findViewById<RoundCornerProgressBar>(R.id.seek_bar)
        // Progress above 500 shows that the bar advances with playback while the looper idles in
        // 20 ms steps.
        idleUntil { MediaManager.getInstance().isPlaying && bar.visibility == View.VISIBLE && bar.progress > 500 }
        assertEquals(1, MediaManager.getInstance().idSourceCurrentPlay)
        // The bar's maximum is the track's 3000 ms duration.
        assertEquals(3000f, bar.max)
        // When the 3 s track ends, playback stops and the bar hides again.
        idleUntil { !MediaManager.getInstance().isPlaying && bar.visibility == View.GONE }
        slide(detail, 0).findViewById<View>(R.id.btn_player2).performClick()
        // The second tap must restart playback within 3 s.
        idleUntil(3000) { MediaManager.getInstance().isPlaying }
    }
}
