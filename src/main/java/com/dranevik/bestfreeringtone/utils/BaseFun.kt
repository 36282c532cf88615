/*
 * Groups stateless helpers that screens call directly: checks on the device and on stored
 * preferences, conversions between Date and epoch milliseconds, and builders of intents that hand
 * work to a mail client, a browser, the store listing or a share sheet. None of them keep state;
 * each takes the Context, PackageManager, SharedPreferences or ContentResolver it needs as an
 * argument.
 */
package com.dranevik.bestfreeringtone.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.text.Editable

import com.dranevik.bestfreeringtone.R

import java.io.Serializable
import java.util.Date

object BaseFun {
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network exists and is connected; with no active network the
        // result is false.
        if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected) {
            return true
        }
        return false
    }

    class ColorGradient(val startColor: String, val endColor: String) : Serializable

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        // found stays true unless getPackageInfo throws NameNotFoundException; any other exception
        // reaches the caller.
        var found = true
        try {
            Logs.Console("R" + true)
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            found = false
            Logs.Console("false" + e)
        }
        return found
    }

    fun isFirstRun(mPrefs: SharedPreferences): Boolean {
        // On a fresh preferences file the first call returns true and stores false, so every later
        // call returns false; apply writes the change asynchronously.
        if (mPrefs.getBoolean("first_run", true)) {
            // Code to run once
            mPrefs.edit().putBoolean("first_run", false).apply()
            return true
        } else {
            return false
        }
    }

    /**
     * A null timestamp gives null; otherwise the value is read as epoch milliseconds.
     */
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    /**
     * Converts a `Date` into a POSIX time timestamp
     *
     * @param date A `Date`
     * @return A long value representing POSIX time corresponding to `date`
     */
    fun dateToTimestamp(date: Date?): Long? {
        return if (date == null) null else date.getTime()
    }

    fun sendMail(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            val recipient = arrayOf("feedback@mail.example")
            intent.putExtra(Intent.EXTRA_EMAIL, recipient)
            intent.putExtra(Intent.EXTRA_SUBJECT, "[App Story Online][Phản hồi]")
            intent.setType("text/html")
            // setPackage limits the intent to the Gmail app; if starting the chooser throws, the
            // catch below ignores it and nothing opens.
            intent.setPackage("com.google.android.gm")
            context.startActivity(Intent.createChooser(intent, "Send mail"))
        } catch (ignored: Exception) {
        }

    }

    fun getRandomColor(): ColorGradient {
        val arrayColor = ArrayList<ColorGradient>()
        arrayColor.add(ColorGradient("#3A687F", "#354C59"))
        arrayColor.add(ColorGradient("#9D9D95", "#D7D4CB"))
        arrayColor.add(ColorGradient("#79934C", "#88D8CF"))
        arrayColor.add(ColorGradient("#9FCA72", "#75CB72"))
        arrayColor.add(ColorGradient("#F08889", "#EFB79C"))
        arrayColor.add(ColorGradient("#436362", "#678062"))
        arrayColor.add(ColorGradient("#D3D582", "#C4AC76"))
        arrayColor.add(ColorGradient("#D4D682", "#9ED490"))
        arrayColor.add(ColorGradient("#965783", "#A471B4"))
        arrayColor.add(ColorGradient("#56B4D3", "#348F50"))

        arrayColor.add(ColorGradient("#e7e9bb", "#403B4A"))
        arrayColor.add(ColorGradient("#3CA55C", "#B5AC49"))
        arrayColor.add(ColorGradient("#e5e5be", "#003973"))
        arrayColor.add(ColorGradient("#F4D03F", "#16A085"))
        arrayColor.add(ColorGradient("#ff6e7f", "#bfe9ff"))
        arrayColor.add(ColorGradient("#1488CC", "#2B32B2"))
        arrayColor.add(ColorGradient("#e1eec3", "#f05053"))

        // Picks one of the seventeen fixed start and end pairs at random; the list is rebuilt on
        // each call.
        return arrayColor.random()
    }

    fun shareFanpage(context: Context) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(Constraints.LINKFANPAGE))
        // FLAG_ACTIVITY_NEW_TASK lets this and the intents below start from a non-Activity context
        // such as the application context.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(browserIntent)
    }

    fun shareApp(context: Context) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The store link is the prefix from Constraints followed by this app's package name.
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            Constraints.LINK_CHPLAY + context.packageName.toString()
        )
        sendIntent.type = "text/plain"
        val shareIntent =
            Intent.createChooser(sendIntent, null)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(shareIntent)
    }

    fun rating(context: Context) {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(Constraints.LINK_CHPLAY + context.packageName.toString())
        )
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(browserIntent)
    }

    /**
     * An extension declared inside the object, usable only where BaseFun is in scope or the member
     * is imported.
     */
    fun String.toEditable(): Editable =
        Editable.Factory.getInstance().newEditable(this)

    fun getImagePlaceHolder(context: Context): Drawable? =
        context.getDrawable(R.drawable.bg_image_placeholder)

    /**
     * Reads ANDROID_ID from secure settings through the given resolver.
     */
    fun getDeveceID(contentResolver: ContentResolver): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
}
