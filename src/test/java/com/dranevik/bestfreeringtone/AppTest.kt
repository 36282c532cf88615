package com.dranevik.bestfreeringtone

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.dranevik.bestfreeringtone.activitys.MainActivity
import com.dranevik.bestfreeringtone.activitys.SplashActivity
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.fragments.HomeFragment
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.stub.RingtoneApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/**
 * Base of the tests: pauses the choreographer (looping animations), starts the API stand-in once
 * per test JVM and points GetDataAPI at it, and waits for the app's background answers.
 */
abstract class AppTest {
    companion object {
        /**
         * Static, so the server and its data are fixed by whichever test class first reads server
         * in this JVM; later data() overrides are not served.
         */
        private var started: RingtoneApiServer? = null
        val data = File("stubs/data/ringtones.json")

        /** A copy of the stand-in's data, changed by [change], beside a link to its files. */
        fun changedData(change: (JsonObject) -> Unit): File {
            val json = JsonParser().parse(data.readText()).asJsonObject
            change(json)
            val dir = Files.createTempDirectory("ringtones").toFile()
            // The copy links to the files directory beside the original, so paths in the changed
            // json still resolve without copying the files.
            Files.createSymbolicLink(File(dir, "files").toPath(), File(data.absoluteFile.parentFile, "files").toPath())
            return File(dir, "ringtones.json").apply { writeText(json.toString()) }
        }
    }

    /** The data the API stand-in serves to this test class. */
    open fun data(): File = data

    /** The API stand-in, started once per test JVM, with GetDataAPI pointed at it. */
    val server: RingtoneApiServer
        get() = started ?: RingtoneApiServer(data()).also {
            // Set inside @Before, so the app's requests go to this server before any test code
            // starts a screen.
            System.setProperty("ringtone.api.url", it.start())
            started = it
        }

    /** A device has an ANDROID_ID, Robolectric's none. */
    val deviceId = "device-1"

    @Before
    fun setUpDevice() {
        // Paused, the choreographer runs no frame callbacks, so looping animations never keep the
        // looper busy.
        ShadowChoreographer.setPaused(true)
        // Read only to start the server on first use.
        server
        // Favourites are kept per ANDROID_ID; favourites() asks for this same id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    /** The device's favourites as the API stand-in answers them. */
    fun favourites(): String {
        val connection = URL(server.baseUrl + "favorite/$deviceId").openConnection()
        connection.setRequestProperty("X-Authorization", "YOUR_API_KEY")
        return connection.getInputStream().use { it.readBytes().decodeToString() }
    }

    /** Idles the main looper in short steps until [done] holds, failing after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        // Wall clock, not the looper's: background threads answer in real time, while idleFor
        // moves only the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Sleeping gives background threads real time; the idle then runs what they posted.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Advances the looper clock without sleeping, so posted delays such as a 2 s dialog run at
     * once.
     */
    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The intent the activity started last, with the activity it names. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The view of the page of MainActivity that shows fragment [F], once it is made. */
    inline fun <reified F : Fragment> page(main: AppCompatActivity): View? =
        main.supportFragmentManager.fragments.firstOrNull { it is F }?.view

    /** The row at [position] of [list], scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        // The layout manager only holds views for positions on screen, so the list is scrolled
        // first.
        list.scrollToPosition(position)
        var row: View? = null
        // The scroll takes effect on a later layout pass, so the row is polled for.
        idleUntil { row = list.layoutManager!!.findViewByPosition(position); row != null }
        return row!!
    }

    /** The names of the ringtones a RingtoneAdapter list holds, null for a placeholder row. */
    fun names(list: RecyclerView): List<String?> =
        (list.adapter as RingtoneAdapter).dataSet.map { if (it.isAdmobType) null else it.name }

    /** Every text shown under [view], in order. */
    fun texts(view: View): List<String> = when {
        // Hidden views add nothing, and neither do their children; INVISIBLE counts as hidden.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Category [id]'s list, started as the categories screen starts it, once its rows show. */
    fun openCategory(id: Int): DetailCategoryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailCategoryActivity::class.java)
            .putExtra(DetailCategoryActivity.OBJ_CATEGORY, Categories(id))
        val list = start(DetailCategoryActivity::class.java, intent).get()
        idleUntil { list.findViewById<View>(R.id.layout_loading).visibility == View.GONE } // its first page is shown
        row(list, 0)
        return list
    }

    /** The row view at adapter [position] of [list]'s ringtones, once it is laid out. */
    fun row(list: DetailCategoryActivity, position: Int): View =
        holder(list.findViewById(R.id.ry_list), position).itemView

    /** Taps ringtone [id]'s row in [list] and builds the detail screen the tap starts. */
    fun openDetail(list: DetailCategoryActivity, id: Int): DetailRingtoneActivity {
        // An id not in the list gives index -1, and row() then waits until it times out.
        row(list, list.ringtones.indexOfFirst { it.id == id }).findViewById<View>(R.id.layout).performClick()
        val intent = nextStarted(list)!!
        // Fails if the tap opened any other screen.
        check(intent.component!!.className == DetailRingtoneActivity::class.java.name)
        return start(DetailRingtoneActivity::class.java, intent).get()
    }

    /** Starts the app at SplashActivity, as the launcher does, and the MainActivity it hands on to. */
    fun launchMain(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = start(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one seen is kept rather
        // than read again.
        idleUntil { next = next ?: nextStarted(splash); next != null }
        // Robolectric records the started intent but does not start it; the activity is built from
        // it here.
        return start(MainActivity::class.java, next).get()
    }

    /** The Home tab's list, once its ringtones show. */
    fun homeRows(main: MainActivity): RecyclerView {
        var list: RecyclerView? = null
        idleUntil {
            // More than one child means ringtone rows show beyond the featured strip in row 0.
            list = page<HomeFragment>(main)?.findViewById(R.id.ry_list_popular)
            (list?.childCount ?: 0) > 1
        }
        return list!!
    }

    /** The holder of the row at [position], once the list has it laid out. */
    fun holder(rows: RecyclerView, position: Int): RecyclerView.ViewHolder {
        var row: RecyclerView.ViewHolder? = null
        // Adapter position, not child index: once a list scrolls, its child 0 is another row.
        idleUntil { row = rows.findViewHolderForAdapterPosition(position); row != null }
        return row!!
    }

    /** Taps the ringtone row at [position] as a user does. */
    fun tapRow(rows: RecyclerView, position: Int) =
        holder(rows, position).itemView.findViewById<View>(R.id.layout)!!.performClick()
}
