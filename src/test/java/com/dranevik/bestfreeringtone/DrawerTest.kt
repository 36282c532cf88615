/*
 * Tests the main screen's drawer entries and the intents they start, the back-twice-to-exit rule,
 * liking rows and what the Saved screen then shows and plays, paging the Saved list, and starting
 * offline. Every test runs against a data set enlarged with 141 extra ringtones. The helpers click
 * and idle advance the main looper, so posted work and animations run before each assertion.
 */
package com.dranevik.bestfreeringtone

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.fragments.HomeFragment
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

/** The drawer, liking a row and the Saved screen, and starting offline. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest : AppTest() {
    companion object {
        /** 141 more ringtones, older than the stand-in's own: three pages of one device's favourites. */
        val moreRingtones = changedData { json ->
            val ringtones = json.getAsJsonArray("ringtones")
            // Ringtone 9 is the row the like test calls "Rain Drops"; its copies keep all its
            // other fields.
            val rainDrops = ringtones.first { it.asJsonObject["id"].asInt == 9 }.asJsonObject
            for (id in 100 until 241) ringtones.add(rainDrops.deepCopy().apply {
                addProperty("id", id); addProperty("name", "Rain $id"); addProperty("created_at", "2000-01-01 00:00:00")
            })
        }
    }

    override fun data() = moreRingtones

    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        // Gives the click's posted work and any drawer animation half a second to run.
        idle(500)
    }

    @Test
    fun drawerSwitchesScreensAndStartsTheShareRateAndFanpageIntents() {
        val main = start(MainActivity::class.java).get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
        click(main, R.id.btn_drawer)
        // The drawer slides as it is drawn.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Drawing the decor view on each pass moves the drawer's slide forward; the loop stops
        // once the drawer is fully open.
        idleUntil { main.window.decorView.draw(canvas); drawer.isDrawerOpen(GravityCompat.START) }
        click(main, R.id.drawer_about)
        idleUntil { main.window.decorView.draw(canvas); !drawer.isDrawerOpen(GravityCompat.START) }
        assertEquals("About", main.findViewById<TextView>(R.id.tv_name_toolbar).text)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.screen_about).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.vpaper).visibility)
        click(main, R.id.drawer_ringtone)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.vpaper).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.screen_about).visibility)

        click(main, R.id.drawer_share)
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(main)!!.action)
        click(main, R.id.drawer_rate)
        // The rate entry must open the store page for this package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.dranevik.bestfreeringtone", nextStarted(main)!!.dataString)
        click(main, R.id.drawer_fanpage)
        assertEquals(Intent.ACTION_VIEW, nextStarted(main)!!.action)
    }

    @Test
    fun backOnceWarnsAndBackAgainWithinTwoSecondsExits() {
        val main = start(MainActivity::class.java).get()
        main.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the two-second window, so the next press only warns again and doesn't
        // finish.
        idle(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // checkPermission accepts everything so the manager can be installed. checkExit turns any
        // exit attempt into a SecurityException, which is caught below, so the test JVM keeps
        // running.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            main.onBackPressed()
        } catch (exit: SecurityException) {
        } finally {
            // Always removed, even if the press throws something other than SecurityException.
            System.setSecurityManager(null)
        }
        assertTrue(main.isFinishing)
    }

    @Test
    fun likingAHomeRowReachesTheServerAndTheSavedScreen() {
        val main = start(MainActivity::class.java).get()
        val list = homeRows(main)
        // Rows at positions 1 and 2 of the home list; position 1 is expected to be "Rain Drops".
        val (rainDrops, second) = (list.adapter as RingtoneAdapter).dataSet.slice(1..2)
        // MediaInfo gives a 60000 ms duration and a 100 ms preparation delay, so these sources can
        // be prepared and played.
        for (r in listOf(rainDrops, second)) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(main, Uri.parse(r.uriRingtone)), ShadowMediaPlayer.MediaInfo(60000, 100))
        row(list, 1).findViewById<View>(R.id.btn_like).performClick()
        row(list, 2).findViewById<View>(R.id.btn_like).performClick()
        idleUntil { favourites().contains("Rain Drops") && favourites().contains(second.name) }

        click(main, R.id.drawer_saved)
        assertEquals("Saved", main.findViewById<TextView>(R.id.tv_name_toolbar).text)
        val saved = main.findViewById<RecyclerView>(R.id.ry_list_saved)
        idleUntil { names(saved).toSet() == setOf("Rain Drops", second.name) }
        // Rows on the Saved screen hide their like button.
        assertEquals(View.GONE, row(saved, 0).findViewById<View>(R.id.btn_like).visibility)
        row(saved, 1).findViewById<View>(R.id.btn_player).performClick()

        // Unliked, and Saved opened again: one row, which plays.
        click(main, R.id.drawer_ringtone)
        // Tapping like on an already liked row removes the like; the wait confirms the favourites
        // no longer hold Rain Drops.
        row(list, 1).findViewById<View>(R.id.btn_like).performClick()
        idleUntil { !favourites().contains("Rain Drops") }
        click(main, R.id.drawer_saved)
        // The Saved screen reloads when opened again, so the test waits for loading to finish and
        // for only the second ringtone to remain.
        idleUntil { main.findViewById<View>(R.id.layout_loading).visibility == View.GONE && names(saved) == listOf(second.name) }
        row(saved, 0).findViewById<View>(R.id.btn_player).performClick()
        idleUntil { MediaManager.getInstance().isPlaying && MediaManager.getInstance().idSourceCurrentPlay == second.id }
    }

    @Test
    fun savedScreenPagesThroughEveryFavourite() {
        // Another device, whose favourites the other tests don't see.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-2")
        val liked = AtomicInteger()
        // Likes all 141 copies and counts only the calls that report success.
        for (id in 100 until 241) GetDataAPI.likeImage(id, "device-2") { if (it) liked.incrementAndGet() }
        idleUntil { liked.get() == 141 }
        val main = start(MainActivity::class.java).get()
        val loading = main.findViewById<View>(R.id.layout_loading)
        idleUntil { loading.visibility == View.GONE } // the favourites asked for at start

        click(main, R.id.drawer_saved)
        val saved = main.findViewById<RecyclerView>(R.id.ry_list_saved)
        // First pass: 70 rows with no scroll. Second: a scroll to the end loads 140. Third:
        // another scroll loads the last one, 141.
        for (total in listOf(70, 140, 141)) {
            if (total > 70) saved.smoothScrollToPosition(saved.adapter!!.itemCount - 1)
            idleUntil { loading.visibility == View.GONE && names(saved).filterNotNull().size == total }
        }
        // distinct shows that no ringtone repeats across pages.
        assertEquals(141, names(saved).filterNotNull().distinct().size)
    }

    @Test
    fun offlineStartShowsTheOfflineDialogAndAnEmptyHome() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = start(MainActivity::class.java).get()
        idle(1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Setting", dialog.findViewById<TextView>(R.id.tv_btn_right).text)
        dialog.findViewById<View>(R.id.btn_right).performClick()
        // The dialog's right button opens the system settings screen.
        assertEquals("android.settings.SETTINGS", nextStarted(main)!!.action)
        dialog.findViewById<View>(R.id.btn_left).performClick()
        assertFalse(dialog.isShowing)
        // Offline, the home list is never given an adapter.
        assertNull(page<HomeFragment>(main)!!.findViewById<RecyclerView>(R.id.ry_list_popular).adapter)
    }
}
