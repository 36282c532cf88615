/*
 * Starts the app as the launcher would and reports the screen it reaches. It prints the API
 * address, the tab titles and the text of each visible home row, then draws the window to
 * target/screenshot-main.png. Native graphics and a fixed 360x640 dp xhdpi screen give the drawing
 * real pixels at a known size.
 */
package com.dranevik.bestfreeringtone

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * Starts the app here, in Robolectric, as the launcher does, against the API stand-in, and reports
 * the screen it reaches. Not part of the test run: `mvn -B test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp : AppTest() {
    @Test
    fun run() {
        println("API stand-in at " + System.getProperty("ringtone.api.url"))
        val main = launchMain()
        val rows = homeRows(main)
        // Unpaused so frames are produced during the wait and the layout is drawn before the rows
        // and screenshot are read.
        ShadowChoreographer.setPaused(false)
        idle(1500)
        println("Reached: ${main.javaClass.simpleName}")
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        for (i in 0 until rows.childCount) {
            // Each line is the child's adapter position followed by the texts found in that row.
            println("Row ${rows.getChildAdapterPosition(rows.getChildAt(i))}: " + texts(rows.getChildAt(i)).joinToString(" | "))
        }
        val root = main.window.decorView
        // The bitmap is sized to the window's decor view, so the screenshot covers the whole
        // screen.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot-main.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
