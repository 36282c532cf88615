package com.dranevik.bestfreeringtone

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 7, 9 and 13: the drawer, liking a row and the Saved screen, and starting offline. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest : AppTest() {
    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        idle(500)
    }

    @Test
    fun drawerSwitchesScreensAndStartsTheShareRateAndFanpageIntents() {
        val main = start(MainActivity::class.java).get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
        click(main, R.id.btn_drawer)
        // The drawer slides as it is drawn.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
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
        assertEquals("https://play.google.com/store/apps/details?id=com.dranevik.bestfreeringtone", nextStarted(main)!!.dataString)
        click(main, R.id.drawer_fanpage)
        assertEquals(Intent.ACTION_VIEW, nextStarted(main)!!.action)
    }

    @Test
    fun backOnceWarnsAndBackAgainWithinTwoSecondsExits() {
        val main = start(MainActivity::class.java).get()
        main.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        idle(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            main.onBackPressed()
        } catch (exit: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(main.isFinishing)
    }

    @Test
    fun likingAHomeRowReachesTheServerAndTheSavedScreen() {
        val main = start(MainActivity::class.java).get()
        val list = homeRows(main)
        row(list, 1).findViewById<View>(R.id.btn_like).performClick()
        idleUntil { favourites().contains("Rain Drops") }

        click(main, R.id.drawer_saved)
        assertEquals("Saved", main.findViewById<TextView>(R.id.tv_name_toolbar).text)
        val saved = main.findViewById<RecyclerView>(R.id.ry_list_saved)
        idleUntil { names(saved) == listOf("Rain Drops") }
        assertEquals(View.GONE, row(saved, 0).findViewById<View>(R.id.btn_like).visibility)

        click(main, R.id.drawer_ringtone)
        row(list, 1).findViewById<View>(R.id.btn_like).performClick()
        idleUntil { !favourites().contains("Rain Drops") }
        click(main, R.id.drawer_saved)
        idle(1000)
        assertEquals(emptyList<String>(), names(saved))
    }

    @Test
    fun offlineStartShowsTheOfflineDialogAndAnEmptyHome() {
        val connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = start(MainActivity::class.java).get()
        idle(1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Setting", dialog.findViewById<TextView>(R.id.tv_btn_right).text)
        dialog.findViewById<View>(R.id.btn_right).performClick()
        assertEquals("android.settings.SETTINGS", nextStarted(main)!!.action)
        dialog.findViewById<View>(R.id.btn_left).performClick()
        assertFalse(dialog.isShowing)
        assertNull(page<HomeFragment>(main)!!.findViewById<RecyclerView>(R.id.ry_list_popular).adapter)
    }
}
