package com.dranevik.bestfreeringtone

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.renredor.checkpermissionlib.CheckPermission
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** The device's media store as far as the app uses it: inserted rows and their files. */
class MediaStandIn : ContentProvider() {
    /**
     * One entry per insert, in call order: the returned URI and a copy of the values. The next id
     * is the list's size plus one, so the first insert gets id 1.
     */
    val rows = mutableListOf<Pair<Uri, ContentValues>>()
    /**
     * The file behind a row is named after the URI's last segment, so a URI ending in 3 maps to
     * "media-3" in the cache folder. openFile opens this same file, so whatever the app writes
     * through the resolver can be read back here.
     */
    fun file(uri: Uri) = File(context!!.cacheDir, "media-${uri.lastPathSegment}")
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // As on a device: no entry for a file in an app's own folder.
        require(values?.getAsString(MediaStore.MediaColumns.DATA)?.startsWith(context!!.getExternalFilesDir(null)!!.path) != true)
        // With two rows already stored, this returns the given URI with id 3 appended. The values
        // are copied so that later changes by the caller don't alter the record.
        return ContentUris.withAppendedId(uri, rows.size + 1L).also { rows += it to ContentValues(values) }
    }
    override fun getType(uri: Uri) = "audio/mpeg"
    /**
     * parseMode turns the app's mode string into open flags. A write mode can create the file; a
     * read of a row never written fails because the file is missing.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    /**
     * Query returns no cursor, and update and delete report zero rows changed.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

/** The contacts provider as far as the app uses it: one contact, and the updates made to it. */
class ContactsStandIn : ContentProvider() {
    /**
     * Keyed by the URI the app updated; a second update to the same URI replaces the first.
     */
    val updates = mutableMapOf<Uri, ContentValues>()
    override fun onCreate() = true
    /**
     * Whatever is asked, one row comes back: _ID holds 7 and every other requested column "key-7".
     * A null projection fails at p!!.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { addRow(p!!.map { if (it == ContactsContract.Contacts._ID) 7L else "key-7" }) }
    /**
     * Keeps a copy of the values and reports one row changed.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?): Int { updates[uri] = ContentValues(v); return 1 }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DownloadTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var media: MediaStandIn
    private lateinit var detail: DetailRingtoneActivity

    @Before
    fun openFunnyCat() {
        // Write-settings starts at the default mode before each test, so the app has to ask for
        // it, as it would after install.
        writeSettings(AppOpsManager.MODE_DEFAULT)
        media = Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        detail = openDetail(openCategory(1), 1)
        // The loop tests use ringtones[0] as the expected download URL, so the list has to be
        // loaded first.
        idleUntil { detail.ringtones.size > 1 }
    }

    /** The system's side of "Allow modifying system settings" (off after install) and of a permission grant. */
    private fun writeSettings(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    /**
     * Marks the permissions as granted in the shadow application, so later permission checks by
     * the app succeed.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Plays the system's permission prompt: the user grants what the app asked for. */
    private fun grantAsked(): List<String> {
        // Holds the last requestPermissions call the activity made, with its request code.
        val asked = shadowOf(detail).lastRequestedPermission
        // Granted before the callback, so any check the app makes while handling the result
        // already sees them.
        grant(*asked.requestedPermissions)
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Returned so the caller can check exactly which permissions were requested, and in what
        // order.
        return asked.requestedPermissions.toList()
    }

    /** Taps Allow on the permission library's dialog. */
    private fun allow() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_right).performClick()

    /**
     * Opens the action dialog from the download button and taps the given button in it. The !!
     * fails if that dialog has no such button.
     */
    private fun choose(button: Int) {
        detail.findViewById<View>(R.id.btn_down).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button)!!.performClick()
    }

    /** Plays the download service: fetches the requested URL to the destination, reports success. */
    private fun finishDownload(): ByteArray {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // With one request made so far, requestCount is 1 and the id is 0.
        val id = manager.requestCount - 1L // Robolectric numbers downloads from 0
        val request = shadowOf(manager.getRequest(id))
        // Checks that the app asked to download the first ringtone's URL.
        assertEquals(detail.ringtones[0].uriRingtone, request.uri.toString())
        val bytes = URL(request.uri.toString()).readBytes()
        // The destination folder may not exist yet, so its parents are created before the bytes
        // are written.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        // Set before the broadcast, so a status lookup made by the app's receiver sees success.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Lets the receiver and the work it posts run before the caller makes its assertions.
        idle()
        return bytes
    }

    /** The success dialog (layout dialog_success) shows. */
    private fun assertSuccess() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Success", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun setsRingtoneNotificationAndAlarmAfterAskingForPermissions() {
        detail.findViewById<View>(R.id.btn_down).performClick()
        allow()
        val settings = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.action)
        writeSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(detail).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)

        // Each triple is the dialog button, the RingtoneManager type it should set and the media
        // column that marks the row. On the alarm pass, for example, the last media row must have
        // IS_ALARM true and be the default alarm URI.
        for ((button, type, flag) in listOf(
            Triple(R.id.btn_set_ringtone, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE),
            Triple(R.id.btn_set_notify, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION),
            Triple(R.id.btn_set_alarm_sound, RingtoneManager.TYPE_ALARM, MediaStore.Audio.Media.IS_ALARM))) {
            choose(button)
            if (type == RingtoneManager.TYPE_RINGTONE) {
                allow()
                assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), grantAsked())
            }
            val bytes = finishDownload()
            val (uri, values) = media.rows.last()
            assertTrue(values.getAsBoolean(flag))
            assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(app, type))
            // The file behind the new media row must hold exactly the downloaded bytes.
            assertArrayEquals(bytes, media.file(uri).readBytes())
            assertSuccess()
        }
    }

    @Test
    fun setsThePickedContactsRingtone() {
        // Registered before anything in the test reaches the contacts provider.
        val contacts = Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        writeSettings(AppOpsManager.MODE_ALLOWED)
        // Write-settings and storage are settled up front, so the only prompt the contact action
        // raises is the contacts one.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choose(R.id.btn_set_contact)
        allow()
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), grantAsked())

        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val contact = ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 7)
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))

        finishDownload()
        val ringtone = contacts.updates[ContactsContract.Contacts.getLookupUri(7, "key-7")]!!
        // The contact's custom ringtone must be the string form of the media row inserted for this
        // download.
        assertEquals(media.rows.last().first.toString(), ringtone.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
        assertSuccess()
    }

    @Test
    fun eachPromptAsksForItsOwnPermissions() {
        writeSettings(AppOpsManager.MODE_ALLOWED)
        choose(R.id.btn_set_ringtone)
        val storagePrompt = ShadowDialog.getLatestDialog()
        choose(R.id.btn_set_contact)
        storagePrompt.findViewById<View>(R.id.btn_right).performClick()
        val asked = shadowOf(detail).lastRequestedPermission
        assertEquals(CheckPermission.REQUEST_ID_STORAGE_PERMISSIONS, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
    }

    @Test
    fun downloadOnlyKeepsTheFile() {
        // A download that this screen did not start completes first.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L))
        idle()
        writeSettings(AppOpsManager.MODE_ALLOWED)
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choose(R.id.btn_save_to_folder)
        finishDownload()
        assertTrue(media.rows.isEmpty())
        assertSuccess()
    }
}
