/*
 * Runs the app with the served data's ad_switch set to 0 and visits each screen that could ask for
 * an ad. Home's row 3 is the ad row; it must have zero height and an empty ad frame. A row tap
 * must start the detail without any loading dialog. The test then opens detail, search and the
 * categories page, and both the InterstitialAd and AdLoader load counters must still be 0.
 */
package com.dranevik.bestfreeringtone

import android.content.Intent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.dranevik.bestfreeringtone.activitys.SearchActivity
import com.dranevik.bestfreeringtone.fragments.CategoriesFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** ad_switch 0: no screen asks for an ad, and the Home list's ad row takes no room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // rows 0 to 4 on screen
class AdsOffTest : AppTest() {
    companion object {
        /**
         * Kept in the companion, so the changed copy is written once when the class loads and
         * shared by every test instance JUnit creates.
         */
        val adsOff = changedData { it.addProperty("ad_switch", 0) }
    }

    /**
     * Read by AppTest.server when it starts the server for this JVM.
     */
    override fun data() = adsOff

    @Test
    fun noAdIsRequestedAndTheAdRowTakesNoRoom() {
        val main = launchMain()
        val rows = homeRows(main)
        // Position 3 is the non-ringtone ad row in Home's list, between the featured strip at 0
        // and the ringtones.
        val adRow = holder(rows, 3).itemView
        assertEquals(0, adRow.height)
        assertEquals(0, adRow.findViewById<FrameLayout>(R.id.frame_ads).childCount)

        tapRow(rows, 1)
        val detail = nextStarted(main)!!
        // This is checked right after the tap, where an interstitial flow would already have shown
        // its loading dialog.
        assertNull(ShadowDialog.getLatestDialog())
        start(DetailRingtoneActivity::class.java, detail)
        start(SearchActivity::class.java, Intent().putExtra(SearchActivity.CATEGORY_NAME, "Nature"))
        main.findViewById<ViewPager2>(R.id.vpaper)!!.setCurrentItem(1, false)
        idleUntil { main.supportFragmentManager.fragments.any { it is CategoriesFragment && it.isResumed } }
        // Gives any ad request posted after the screens resume a second of looper time before the
        // counters are read.
        idle(1000)
        assertEquals(0, InterstitialAd.loadCount)
        assertEquals(0, AdLoader.loadCount)
    }
}
