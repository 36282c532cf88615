/*
 * Starts the splash screen with the API address pointing at a port where nothing listens, checks
 * that it still starts MainActivity, then starts that intent and checks the three tab titles in
 * order.
 */
package com.dranevik.bestfreeringtone

import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.activitys.SplashActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {
    @Test
    fun splashHandsOnToMainActivityWithItsTabsEvenWhenTheApiIsDown() {
        // Binding port 0 picks a free port, which is closed right away, so connections to it are
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("ringtone.api.url", "http://127.0.0.1:$port/api/")
        val splash = start(SplashActivity::class.java).get()
        var next = nextStarted(splash)
        // The start may be recorded at once or after later work; the loop keeps the first intent
        // found.
        idleUntil { next = next ?: nextStarted(splash); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = start(MainActivity::class.java, next).get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Home", "Categories", "Top Download"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
