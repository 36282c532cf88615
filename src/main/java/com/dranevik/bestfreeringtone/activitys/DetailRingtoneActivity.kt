/*
 * Shows one ringtone in a swipeable pager, together with others from its first category, and lets
 * the user like it, play it, share the app, or download it and apply it as the phone ringtone,
 * notification sound, alarm or a contact's ringtone. onSelect stores the chosen action in
 * typeSetRingtone and starts downloadFile. If a permission check fails, the download waits for
 * onRequestPermissionsResult instead; for contacts it waits for the picker's result in
 * onActivityResult. downloadFile records the DownloadManager id in enqueue and the target in
 * fileRingtone. The completion receiver then matches that id and hands fileRingtone to the set
 * method for typeSetRingtone, which writes a MediaStore entry and points RingtoneManager or the
 * contact at it. Separately, pager scrolling keeps currentRingtone and the gradient background in
 * step with the visible page, and prevPos tracks which page's player flag was last toggled.
 */
package com.dranevik.bestfreeringtone.activitys

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.sydafen.admoblibs.Admob
import com.renredor.checkpermissionlib.CheckPermission
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.adapters.SliderAdapter
import com.dranevik.bestfreeringtone.commons.dialogs.Dialog
import com.dranevik.bestfreeringtone.commons.dialogs.OnDialogListener
import com.dranevik.bestfreeringtone.commons.dialogs.SelectTypeRingtoneDialog
import com.dranevik.bestfreeringtone.databinding.ActivityDetailBinding
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.BaseFun.ColorGradient
import com.dranevik.bestfreeringtone.utils.BaseFun.getDeveceID
import com.dranevik.bestfreeringtone.utils.BaseFun.getRandomColor
import com.dranevik.bestfreeringtone.utils.Logs
import com.dranevik.bestfreeringtone.utils.MediaManager
import com.dranevik.bestfreeringtone.utils.PrefManager

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlin.math.abs
import kotlin.random.Random

/**
 * Receives play-button taps from the slider through onButtonPlayerClick and the chosen action from
 * SelectTypeRingtoneDialog through onSelect.
 */
class DetailRingtoneActivity: AppCompatActivity() , SliderAdapter.OnSliderClickListener, OnDialogListener {

    companion object {
        /**
         * Intent extra that must hold a serialized Ringtone. Without it, currentRingtone stays
         * null, the list starts empty, and neither the detail request nor the category request is
         * made.
         */
        const val OBJ_RINGTONE = "OBJ_RINGTONE"
    }

    private lateinit var binding : ActivityDetailBinding
    /**
     * Built in renderSlider. onCreate calls renderSlider before getData, so the adapter exists by
     * the time the category callback calls notifyDataSetChanged on it.
     */
    lateinit var adapterSlider: SliderAdapter
    /**
     * Assigned only when downloadFile actually enqueues a request. While it is null, the receiver
     * returns before querying anything.
     */
    private var dm: DownloadManager? = null
    /**
     * Id of the latest enqueued download, starting at 0. Each enqueue overwrites it, so the
     * receiver queries only the newest download for any completion broadcast.
     */
    private var enqueue: Long = 0
    /**
     * Ringtone of the page in view. It starts from the intent extra, is replaced by the detail
     * response, and is reassigned from ringtones whenever onPageScrolled reports an index
     * different from prevPos.
     */
    var currentRingtone: Ringtone? = null
    /**
     * List handed to SliderAdapter. Index 0 is the ringtone from the intent, and category results
     * are appended after it before the adapter is told to refresh.
     */
    var ringtones: ArrayList<Ringtone> = ArrayList()
    private lateinit var receiver: BroadcastReceiver

    /**
     * True while the like animation shows the liked state; the like button decides between like
     * and unlike calls from this flag.
     */
    private var isStatusButtonLike = false
    private var isStatusPlayer = false

    private var isSettingPermission = false
    /**
     * Random numeric string set in each onSelect. It becomes part of the downloaded file name, and
     * onActivityResult reuses it for the contact case.
     */
    private var nameFile: String = ""

    // Typ Set Ringtone: 1-> set ringtone, 2-> set notif, 3-> set alarm, 4-> set contact
    // 5: Download only
    private var typeSetRingtone: Int = -1

    /**
     * Set by downloadFile before it checks or enqueues anything. Because it is lateinit, the
     * receiver and the write-permission branch would throw if they ran before any downloadFile
     * call.
     */
    private lateinit var fileRingtone: File

    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private val RESULT_PICK_CONTACT = 3
    /**
     * Set only when the contact picker returns RESULT_OK. Type 4 reads it in the receiver and in
     * the write-permission branch.
     */
    private lateinit var contactUri: Uri
    /**
     * Index of the page whose player flag setUpPlayMedia last toggled, or -1 before any toggle.
     * onPageScrolled also compares against it, so until something is played, every scroll callback
     * reassigns currentRingtone and the background.
     */
    private var prevPos: Int = -1

    /**
     * The order matters. CheckPermission is initialized with this activity before any check runs.
     * The intent ringtone is added before the adapter is built, so it appears as page 0. The
     * receiver is registered here and unregistered in onDestroy. getData comes last because its
     * callback refreshes adapterSlider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        CheckPermission.getInstance().initialization(this)
        getIntentParams()
        renderUI()
        registerReceiver()
        renderSlider()
        getData()
    }

    private fun getIntentParams() {
        // With the extra present, the ringtone becomes index 0 and its gradient colors the
        // background before any network data arrives.
        if (intent.hasExtra(OBJ_RINGTONE)) {
            currentRingtone = intent.getSerializableExtra(OBJ_RINGTONE) as Ringtone
            ringtones.add(currentRingtone!!)
            setGradientBackground(currentRingtone!!.colorGradient)
        }
    }

    override fun onResume() {
        // Ads are re-checked on every resume; loadAds itself does nothing once the ad frame
        // already has a child.
        if (PrefManager.getInstance().getIsShowAds()){
            loadAds()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceiver in onCreate, so no completion broadcast reaches this
        // activity after it is destroyed.
        unregisterReceiver(receiver)
    }

    override fun onPause() {
        // Leaving the screen stops playback through MediaManager. The isPlayer flags on the list
        // items are left as they were.
        MediaManager.getInstance().stop()
        super.onPause()
    }

    /**
     * Fetches the detail of currentRingtone with this device's id and replaces currentRingtone
     * with the response. liked == 0 shows the unliked state and any other value the liked state.
     * The button update is posted to the UI thread, and exceptions thrown while posting are
     * swallowed.
     */
    private fun getDetailRingtone() {
        currentRingtone?.let { ringtone ->
            GetDataAPI.getDetail(ringtone.id, getDeveceID(contentResolver)){rt ->
                currentRingtone = rt
                Logs.Console(rt.toString(), "Detail")
                try {
                    runOnUiThread {
                        if (rt.liked == 0){
                            onUnLike()
                        }else{
                            onLike()
                        }
                    }
                }catch (_: Exception) {}

            }
        }
    }

    private fun getData(){
        getDetailRingtone()
        // Items from the first category are appended after the current ringtone, which stays at
        // index 0; a copy of it in the results is skipped by id, and each new item gets a random
        // gradient. A ringtone in no category has no others to show.
        currentRingtone?.categories?.firstOrNull()?.let { category ->
            GetDataAPI.getRingtoneByIdCategory(category.id, getDeveceID(contentResolver), 1) {
                runOnUiThread {
                    it.forEach { rt ->
                        if (rt.id != currentRingtone!!.id){
                            rt.colorGradient = getRandomColor()
                            ringtones.add(rt)
                        }
                    }
                    // The adapter is refreshed once, after all appends from the response.
                    adapterSlider.notifyDataSetChanged()
                }
            }
        }
    }

    private fun renderSlider() {
        binding.viewpaper2.apply {
            adapterSlider = SliderAdapter(this@DetailRingtoneActivity , ringtones, this@DetailRingtoneActivity )
            adapter = adapterSlider
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side attached. With clipping off on both padding and
            // children, the neighboring pages stay visible beside the current one.
            offscreenPageLimit = 3
            // ViewPager2's first child is its internal RecyclerView; turning off its overscroll
            // removes the edge glow.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            setPageTransformer(CompositePageTransformer().apply {
                // Adds 40 px between pages.
                addTransformer(MarginPageTransformer(40))
                addTransformer { page, position ->
                    page.apply {
                        // Worked scale values: position 0 gives r = 1 and scaleY 1.0; ±0.5 gives
                        // 0.925; ±1 gives 0.85. Pages two away, which stay attached because of
                        // offscreenPageLimit, get r = -1 and scaleY 0.7.
                        val r = 1 - abs(position)
                        scaleY = 0.85f + r * 0.15f
                    }
                }
            })
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // position here is the leftmost visible page, so during a swipe from page 2 to
                    // page 3 it stays 2 until the swipe settles. currentRingtone and the
                    // background then follow the page.
                    if(position != prevPos){
                        currentRingtone = ringtones[position]
                        setGradientBackground(currentRingtone!!.colorGradient)
                    }
                    // Playback follows the swipe only while MediaManager reports playing.
                    // setUpPlayMedia then clears the previous page's flag and toggles the new
                    // page's flag.
                    if (MediaManager.getInstance().isPlaying){
                        if(position != prevPos){
                            setUpPlayMedia(position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Fades top to bottom from startColor into black. startColor must be a string Color.parseColor
     * accepts, such as #RRGGBB, or the call throws IllegalArgumentException.
     */
    private fun setGradientBackground(colorGradient: ColorGradient){
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(colorGradient.startColor),
                Color.BLACK
            )
        )
        binding.layoutBackground.background = gradientDrawable
    }

    private fun renderUI() {
        with(binding) {
            btnBack.setOnClickListener {
                finish()
            }

            btnDown.setOnClickListener {
                // The type dialog opens only when the write-settings check returns true; otherwise
                // the tap shows nothing.
                if (CheckPermission.getInstance().checkSettingPermission()){
                    SelectTypeRingtoneDialog.showDialog(this@DetailRingtoneActivity, this@DetailRingtoneActivity)
                }
            }

            btnLike.setOnClickListener {
                // The UI flips at once. Both API calls take empty callbacks, so a failed request
                // does not revert the button.
                if (isStatusButtonLike) {
                    currentRingtone?.let { ringtone ->
                        GetDataAPI.unLikeImage(ringtone.id, getDeveceID(contentResolver)){ }
                    }
                    onUnLike()
                } else {
                    // Logs the ringtone id, using the device id as the tag.
                    currentRingtone?.let { Logs.Console(it.id.toString(), getDeveceID(contentResolver)) }
                    GetDataAPI.likeImage(currentRingtone!!.id, getDeveceID(contentResolver)){}
                    onLike()
                }
            }

            btnShare.setOnClickListener {
                // Only the application context is passed, so nothing about the current ringtone
                // goes into the share.
                BaseFun.shareApp(applicationContext)
            }

        }
    }

    private fun registerReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    // The download button animation is reset for every completion broadcast,
                    // before the code checks which download finished.
                    onStateBtnDown(false)
                    val query = DownloadManager.Query()
                    query.setFilterById(enqueue)
                    // An activity that started no download has nothing to act on.
                    val cursor = dm?.query(query) ?: return
                    // An id that DownloadManager no longer knows gives an empty cursor, which
                    // skips straight to close.
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                            // Even when the status is successful, nothing is applied unless the
                            // file is actually at fileRingtone's path.
                            if (fileRingtone.exists()) {
                                // Types 1 to 4 re-check the write-settings permission. When the
                                // check fails, nothing is applied here, and a grant reported later
                                // under REQUEST_ID_WRITE_PERMISSION applies the same type in
                                // onRequestPermissionsResult.
                                when(typeSetRingtone) {
                                    1-> {
                                        if (CheckPermission.getInstance().checkSettingPermission())
                                          setRingtone(fileRingtone)
                                    }
                                    2 -> {
                                        if (CheckPermission.getInstance().checkSettingPermission())
                                            setNotifyBell(fileRingtone)
                                    }
                                    3 -> {
                                        if (CheckPermission.getInstance().checkSettingPermission())
                                            setAlarmBell(fileRingtone)
                                    }
                                    4 -> {
                                        if (CheckPermission.getInstance().checkSettingPermission()){
                                            setContactRingtone(fileRingtone, contactUri)
                                        }
                                    }
                                    // Download-only needs no permission and just confirms.
                                    5 -> showDialogSuccess("Success", "Download file success!")
                                }
                            } else {
                                Logs.Console("File Not exist")
                            }
                        }
                    }
                    // The cursor is closed whether or not a row was found. The early return on a
                    // null dm happens before any cursor exists.
                    cursor.close()
                }
            }
        }
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun downloadFile(uri: String, title: String) {
        try {
            onStateBtnDown(true)
            val path: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = (getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                    .toString() + "/ringtones" + "/")
            }else{
                path = (Environment.getExternalStorageDirectory()
                    .toString() + "/ringtones" + "/")
            }
            // Example: title "482913" gives ringtones_482913.mp3 in that folder.
            val fileName = "ringtones_" + title + ".mp3"
            fileRingtone = File(path, fileName)
            Logs.Console(fileRingtone.absolutePath, "Path Create")
            // A file with this name is not downloaded again. No request is enqueued then, so no
            // completion broadcast is expected for it.
            if (!fileRingtone.exists()){
                Toast.makeText(this, "Downloading", Toast.LENGTH_SHORT).show()

                dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(Uri.parse(uri))
                // Wi-Fi or mobile data are allowed, but not roaming.
                request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI or
                            DownloadManager.Request.NETWORK_MOBILE
                )
                request.setAllowedOverRoaming(false)
                request.setTitle(title)
                // Only download-only requests keep a notification after completion; the other
                // types leave the default visibility.
                if (typeSetRingtone == 5){
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                }
                request.setVisibleInDownloadsUi(true)

                request.setDestinationUri(Uri.fromFile(fileRingtone))

                // The returned id is what the receiver filters its query by.
                enqueue = dm!!.enqueue(request)
            }
        }catch (e: Exception){
            Logs.Console(e.message.toString())
            Toast.makeText(this, "Download failed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the file's bytes into the media store entry at uri. A failed read is logged under
     * event and rethrown, so the caller sets nothing.
     */
    private fun copyToMediaStore(file: File, uri: Uri, event: String) {
        // use closes the output stream when the block ends, including when the read failure is
        // rethrown.
        contentResolver.openOutputStream(uri).use { os ->
            val bytes = ByteArray(file.length().toInt())
            try {
                BufferedInputStream(FileInputStream(file)).use { bis -> bis.read(bytes, 0, bytes.size) }
                os!!.write(bytes)
                os.close()
                os.flush()
            } catch (e: IOException) {
                Logs.Console(e.message.toString(), event)
                throw e
            }
        }
    }

    private fun setRingtone(file: File) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        // From Q on, the file path cannot be written into MediaStore, so a new audio entry is
        // inserted and the bytes are copied through its output stream; the resulting uri becomes
        // the default once the copy has succeeded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Inserting with only title, type and the ringtone flag creates an empty entry; its
            // uri is then filled by copyToMediaStore.
            val newUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            try {
                copyToMediaStore(file, newUri!!, "Error read file audio")
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_RINGTONE, newUri)
                showDialogSuccess("Success", "Set Ringtone success!")
            } catch (ignored: Exception) {
                // Any failure, including a null uri from insert, is logged and no success dialog
                // appears.
                Logs.Console(ignored.message.toString(), "Error set ringtone")
            }
        } else try {
            // Before Q, the entry points at the file by its DATA path. Any existing row with the
            // same path is deleted first so only one remains.
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
            // getContentUriForPath chooses the internal or external audio table according to the
            // path.
            val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
            contentResolver.delete(uri,MediaStore.MediaColumns.DATA + "=\"" + file.absolutePath + "\"",null)
            val newUri = contentResolver.insert(uri, values)
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri)
            contentResolver.insert(uri, values)
            showDialogSuccess("Success", "Set Ringtone success!")
        } catch (e: Exception) {
            Logs.Console(e.message.toString())
        }
    }

    /**
     * Same steps as setRingtone, but the entry is flagged as a notification and set as
     * TYPE_NOTIFICATION. The pre-Q branch also adds the ringtone flag.
     */
    private fun setNotifyBell(file: File) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val newUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            try {
                copyToMediaStore(file, newUri!!, "Error read file audio")
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_NOTIFICATION, newUri)
                showDialogSuccess("Success", "Set notification bell success!")
            } catch (ignored: Exception) {
                Logs.Console(ignored.message.toString(), "Error set ringtone")
            }
        } else try {
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
            val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
            contentResolver.delete(uri,MediaStore.MediaColumns.DATA + "=\"" + file.absolutePath + "\"",null)
            val newUri = contentResolver.insert(uri, values)
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri)
            contentResolver.insert(uri, values)
            showDialogSuccess("Success", "Set notification bell success!")
        } catch (e: Exception) {
            Logs.Console(e.message.toString())
        }
    }

    /**
     * Same steps as setRingtone, flagged as an alarm and set as TYPE_ALARM.
     */
    private fun setAlarmBell(file: File) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
        values.put(MediaStore.Audio.Media.IS_ALARM, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val newUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            try {
                copyToMediaStore(file, newUri!!, "Error read file audio")
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_ALARM, newUri)
                showDialogSuccess("Success", "Set alarm bell success!")
            } catch (ignored: Exception) {
                Logs.Console(ignored.message.toString(), "Error set ringtone")
            }
        } else try {
                // Before Q, a separate value set also records the size, the app name as artist,
                // and explicit flags marking the entry as alarm only.
                val value = ContentValues()
                value.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                value.put(MediaStore.MediaColumns.TITLE, file.name)
                value.put(MediaStore.MediaColumns.SIZE, file.length())
                value.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                value.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name))
                value.put(MediaStore.Audio.Media.IS_ALARM, true)
                value.put(MediaStore.Audio.Media.IS_MUSIC, false)
                value.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
                value.put(MediaStore.Audio.Media.IS_RINGTONE, false)
                val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
                contentResolver.delete(uri,MediaStore.MediaColumns.DATA + "=\"" + file.absolutePath + "\"",null)
                val newuri = contentResolver.insert(uri, value)
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_ALARM, newuri)
            showDialogSuccess("Success", "Set alarm bell success!")
        } catch (e: Exception) {
            Logs.Console(e.message.toString())
        }
    }

    private fun setContactRingtone(file: File, contactUri: Uri) {
        val values = ContentValues()
        val resolver = contentResolver
        // A missing file only produces a toast; neither the contact nor the media store is
        // touched.
        if (file.exists()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val oldUri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
                resolver.delete(
                    oldUri, MediaStore.MediaColumns.DATA + "=\"" + file.absolutePath + "\"", null
                )
                // The picked uri is read for its _ID and LOOKUP_KEY in projection order, columns 0
                // and 1, to build a lookup uri for the update.
                val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY)
                val data = contentResolver.query(contactUri, projection, null, null, null)
                // An empty or null cursor means no update and no success dialog.
                if (data != null && data.moveToFirst()) {
                    val contactId = data.getLong(0)
                    val lookupKey = data.getString(1)
                    val lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey)
                    values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    values.put(MediaStore.MediaColumns.TITLE, "Beautiful")
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
                    val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
                    val newUri = resolver.insert(uri, values)
                    if (newUri != null) {
                        // The contact's CUSTOM_RINGTONE is set to the new media entry's uri
                        // string.
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString())
                        resolver.update(lookupUri, values, null, null)
                    }
                    showDialogSuccess("Success", "Set contact ringtone success!")
                }
                data?.close()
            } else {
                val projection =
                    arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY)
                val data = contentResolver.query(contactUri, projection, null, null, null)
                if (data != null && data.moveToFirst()) {
                    val contactId = data.getLong(0)
                    val lookupKey = data.getString(1)
                    val lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey)
                    // The entry gets the file's name: the media store refuses a path in the app's
                    // own folder.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    values.put(MediaStore.MediaColumns.TITLE, "Beautiful")
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
                    // The new entry starts empty and is filled by copyToMediaStore before the
                    // contact update runs.
                    val newUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                    try {
                        copyToMediaStore(file, newUri!!, "Error set ringtone 2")
                        // The contact gets the entry only once the file is copied into it.
                        if (newUri != null) {
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString())
                            resolver.update(lookupUri, values, null, null)
                        }
                        showDialogSuccess("Success", "Set contact ringtone success!")
                    } catch (ignored: Exception) {
                        Logs.Console(ignored.message.toString(), "Error set ringtone")
                    }
                }
                data?.close()
            }
        } else Toast.makeText(baseContext, "File does not exist", Toast.LENGTH_LONG).show()
    }

    private fun getContactNumber() {
        // Opens a picker over phone entries. The result arrives in onActivityResult under
        // RESULT_PICK_CONTACT.
        val contactPickerIntent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        )
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT)
    }

    /**
     * Plays the animation over its full 0 to 1 range and marks the ringtone as liked.
     */
    fun onLike() {
        binding.btnLike.pauseAnimation()
        binding.btnLike.playAnimation()
        binding.btnLike.setMinAndMaxProgress(0f, 1f)
        isStatusButtonLike = true
    }

    /**
     * Collapsing the progress range to 0 leaves the button on its first frame, which is the
     * unliked look.
     */
    fun onUnLike() {
        isStatusButtonLike = false
        binding.btnLike.pauseAnimation()
        binding.btnLike.playAnimation()
        binding.btnLike.setMinAndMaxProgress(0f, 0f)
    }

    /**
     * Only flips isPlayer flags and redraws items; MediaManager is not called here. Example: with
     * prevPos -1, a tap on page 2 turns it on and prevPos becomes 2. A second tap on 2 turns it
     * off. Moving to page 3 clears page 2 and toggles page 3.
     */
    private fun setUpPlayMedia(pos: Int) {
        if(prevPos>-1){
            if (pos != prevPos){
                ringtones[prevPos].isPlayer = false
                adapterSlider.notifyItemChanged(prevPos)
            }
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer
        adapterSlider.notifyItemChanged(pos)
    }

    private fun showDialogSuccess(title: String, subTitle: String){
        Dialog.showDialogSuccess(this, title, subTitle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A cancelled picker does nothing; typeSetRingtone stays 4 with no download.
            RESULT_PICK_CONTACT -> if (resultCode == RESULT_OK) {
                // Type 4 only downloads after a contact is picked; contactUri must be set before
                // the receiver or the write-settings result calls setContactRingtone.
                contactUri = data!!.data!!
                // If the storage check fails, the storage-grant branch of
                // onRequestPermissionsResult starts the download later under a new name.
                if (CheckPermission.getInstance().checkStoragePermissions()) {
                    downloadFile(
                        ringtones[binding.viewpaper2.currentItem].uriRingtone,
                        nameFile)
                }
            }
        }
    }

    /**
     * Each grant resumes the step that its check blocked. Storage starts the download for the page
     * currently shown, contacts opens the picker, and write settings applies typeSetRingtone to
     * fileRingtone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CheckPermission.REQUEST_ID_STORAGE_PERMISSIONS -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retrying after the storage grant uses a new random name instead of nameFile,
                    // so the file path differs from the one onSelect would have used.
                    val name = Random.nextInt(1000,1000000000)
                    downloadFile(ringtones[binding.viewpaper2.currentItem].uriRingtone, name.toString())
                }
            }
            CheckPermission.REQUEST_ID_CONTACT_PERMISSIONS -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContactNumber()
                }
            }
            // The write-settings result applies the chosen type to the file from the last
            // download, so fileRingtone must already be set; type 5 and -1 do nothing here.
            CheckPermission.REQUEST_ID_WRITE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    when(typeSetRingtone) {
                        1->  setRingtone(fileRingtone)
                        2->  setNotifyBell(fileRingtone)
                        3 -> setAlarmBell(fileRingtone)
                        4->  setContactRingtone(fileRingtone, contactUri)
                    }
                }
            }
        }
    }

    override fun onSelect(type: Int) {
        // A new name is drawn on every selection, from 1000 up to 999999999. Nearly every choice
        // therefore downloads a new file rather than reusing one.
        nameFile = Random.nextInt(1000, 1000000000).toString()
        // The ringtone is taken from the pager's current item, not from currentRingtone. Type 4
        // checks contacts permission and picks a contact first, and its download starts in
        // onActivityResult.
        when (type) {
            1 -> {
                typeSetRingtone = 1
                if (CheckPermission.getInstance().checkStoragePermissions()) {
                    downloadFile(
                        ringtones[binding.viewpaper2.currentItem].uriRingtone,
                        nameFile)
                }
            }
            2 -> {
                typeSetRingtone = 2
                if (CheckPermission.getInstance().checkStoragePermissions()) {
                    downloadFile(
                        ringtones[binding.viewpaper2.currentItem].uriRingtone,
                        nameFile)
                }
            }
            3 -> {
                typeSetRingtone = 3
                if (CheckPermission.getInstance().checkStoragePermissions()) {
                    downloadFile(
                        ringtones[binding.viewpaper2.currentItem].uriRingtone,
                        nameFile)
                }
            }
            4 -> {
                typeSetRingtone = 4
                if (CheckPermission.getInstance().checkContactPermissions()) {
                    getContactNumber()
                }
            }
            5 -> {
                typeSetRingtone = 5
                if (CheckPermission.getInstance().checkStoragePermissions()) {
                    downloadFile(
                        ringtones[binding.viewpaper2.currentItem].uriRingtone,
                        nameFile)
                }
            }
            else -> {
                // Any type outside 1 to 5 only shows an error toast and leaves typeSetRingtone as
                // it was.
                Toast.makeText(baseContext, "Error Set Ringtone", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onButtonPlayerClick(pos: Int) {
        // Play taps from the slider use the same toggle as swipes during playback.
        setUpPlayMedia(pos)
    }

    private fun onStateBtnDown(status: Boolean){
        // true starts the download animation. false collapses its range to 0 and pauses it,
        // leaving the first frame.
        if (status){
            binding.btnDown.playAnimation()
        }else{
            binding.btnDown.setMinAndMaxProgress(0f, 0f)
            binding.btnDown.pauseAnimation()
        }
    }

    private fun loadAds() {
        // Loads at most once per filled frame and only while the preference allows ads.
        if (binding.frameAds.childCount == 0 && PrefManager.getInstance().getIsShowAds()){
            binding.frameAds.removeAllViews()
            Admob.getInstance()
                .loadNativeAds(
                    this,
                    binding.frameAds,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                    Admob.TypeNativeAds.SMALL,
                    object : Admob.NativeAdsListener {
                        override fun onAdsLoaded() {
                            // The frame is shown only once an ad has loaded. Loading and failure
                            // leave its visibility unchanged.
                            binding.frameAds.visibility = View.VISIBLE
                        }

                        override fun onLoading() {}

                        override fun onLoadFail() {}
                    })
        }
    }

}
