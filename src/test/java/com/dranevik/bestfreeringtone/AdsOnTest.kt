/*
 * Runs the app with ads on and drives the ad library's own code through user actions. The
 * interstitial test follows this path: preload at splash, a tap that shows a 2-second loading
 * dialog, the ad, the detail starting after its dismissal, and a reload. A second show within the
 * minute skips the reload. The native test checks that Home's ad row, the categories page, search
 * and detail each get one TemplateView with the ad's texts, four loads in all. freshAds resets the
 * library's singleton, both counters and the clock gap, so each test counts from zero.
 */
package com.dranevik.bestfreeringtone

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.dranevik.bestfreeringtone.activitys.SearchActivity
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.fragments.CategoriesFragment
import com.dranevik.bestfreeringtone.utils.PrefManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.sydafen.admoblibs.interstitialAds.InterstitialAds
import com.sydafen.admoblibs.nativeAds.TemplateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** ad_switch 1: the ad library's interstitial and native ads, started as a user starts them. */
@RunWith(RobolectricTestRunner::class)
// Instrumented, the library's System.currentTimeMillis follows Robolectric's clock (idleFor).
@Config(instrumentedPackages = ["com.sydafen.admoblibs"], qualifiers = "h1000dp") // rows 0 to 4 on screen
class AdsOnTest : AppTest() {
    @Before
    fun freshAds() {
        // Clears an ad that an earlier test in the same JVM preloaded, which could otherwise be
        // shown without a load being counted.
        InterstitialAds.instance.mInterstitialAd = null
        InterstitialAd.loadCount = 0
        AdLoader.loadCount = 0
        // Robolectric's clock starts at 0.1 s, under the library's one-minute spacing from its
        // unset load time (0); a device's clock is long past it.
        idle(61_000)
    }

    private fun assertAdIn(frame: FrameLayout) {
        // Native ads arrive asynchronously and are added to the frame only once loaded, so this
        // waits for the first child.
        idleUntil { frame.childCount > 0 }
        assertTrue(frame.getChildAt(0) is TemplateView)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(listOf("Ad stand-in", "Ad", "House ad from the local Mobile Ads stand-in", "Open"), texts(frame))
    }

    @Test
    fun splashPreloadsTheInterstitialThatARowTapShowsBeforeTheDetail() {
        val main = launchMain()
        // By the time MainActivity runs, the splash has stored ad_switch 1 as the show-ads flag.
        assertTrue(PrefManager.getInstance().getIsShowAds())
        val rows = homeRows(main)
        idleUntil { InterstitialAds.instance.mInterstitialAd != null }
        // Exactly one load so far, the preload that the splash started.
        assertEquals(1, InterstitialAd.loadCount)

        // A minute on, the ad shows after the loading dialog's 2 s, and its dismissal opens the
        // detail and loads the next ad.
        idle(61_000)
        tapRow(rows, 1)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("Loading ad..."), texts(dialog.window!!.decorView))
        // Nothing has started yet: the detail waits until the ad is dismissed.
        assertNull(nextStarted(main))
        // The dialog's 2 s pass here; afterwards it must be closed and the detail must be started.
        idle(2000)
        assertFalse(dialog.isShowing)
        assertEquals(DetailRingtoneActivity::class.java.name, nextStarted(main)!!.component!!.className)
        // The second load is the reload that followed the dismissal.
        assertEquals(2, InterstitialAd.loadCount)
        // Checks which ad unit id the reload requested.
        assertEquals("ca-app-pub-0000000000000000/1111111111", InterstitialAd.lastAdUnitId)
        assertNotNull(InterstitialAds.instance.mInterstitialAd)

        // Shown again within the minute: no new load, so the next tap opens the detail at once.
        tapRow(rows, 2)
        // This tap shows the reloaded ad. Because it falls within the minute of the last show, the
        // dismissal starts no new load.
        idle(2000)
        assertNotNull(nextStarted(main))
        tapRow(rows, 4)
        assertNotNull(nextStarted(main))
        // The tap on row 4 found no ad, so it opened the detail without showing a dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, InterstitialAd.loadCount)
        // The row-2 show used up the ad and nothing replaced it, which matches loadCount staying
        // at 2.
        assertNull(InterstitialAds.instance.mInterstitialAd)
    }

    @Test
    fun nativeAdsFillTheHomeAdRowCategoriesSearchAndDetailFrames() {
        val main = launchMain()
        val rows = homeRows(main)
        // Taken while still on Home, to open the detail with a real ringtone later.
        val ringtone = (rows.adapter as RingtoneAdapter).dataSet[1]
        val adRow = holder(rows, 3)
        assertTrue(adRow is RingtoneAdapter.NativeAdsViewHolder)
        assertAdIn(adRow.itemView.findViewById(R.id.frame_ads))
        // The ad row is 100dp tall, converted by screen density; for example, density 2.0 would
        // give 200 px.
        assertEquals((100 * main.resources.displayMetrics.density).toInt(), adRow.itemView.height)
        // The loading indicator is hidden once the ad fills the frame.
        assertEquals(View.GONE, adRow.itemView.findViewById<View>(R.id.avi).visibility)

        main.findViewById<ViewPager2>(R.id.vpaper).setCurrentItem(1, false)
        idleUntil { main.supportFragmentManager.fragments.any { it is CategoriesFragment && it.view != null } }
        assertAdIn(main.supportFragmentManager.fragments.first { it is CategoriesFragment }.requireView().findViewById(R.id.frame_ads))

        val search = start(SearchActivity::class.java, Intent().putExtra(SearchActivity.CATEGORY_NAME, "Nature")).get()
        assertAdIn(search.findViewById(R.id.frame_ads))

        val detail = start(DetailRingtoneActivity::class.java, Intent().putExtra(DetailRingtoneActivity.OBJ_RINGTONE, ringtone)).get()
        assertAdIn(detail.findViewById(R.id.frame_ads))
        // One native load for each of the four frames: Home row, categories, search and detail.
        assertEquals(4, AdLoader.loadCount)
    }
}
