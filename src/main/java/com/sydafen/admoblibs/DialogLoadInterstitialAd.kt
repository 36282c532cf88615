/*
 * Keeps a single loading dialog in a process-wide object. The dialog is non-cancelable, has no
 * title and a transparent window, and shows the custom_dialog_loadads layout. Each call to build
 * replaces the stored dialog. showDialog and dismiss act on the latest one and do nothing if build
 * has not run.
 */
package com.sydafen.admoblibs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.dranevik.bestfreeringtone.databinding.CustomDialogLoadadsBinding

/**
 * The loading dialog shown before an interstitial ad; build must run before showDialog and dismiss.
 */
object DialogLoadInterstitialAd {
    private var dialog: Dialog? = null

    fun build(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The no-title feature has to be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(CustomDialogLoadadsBinding.inflate(activity.layoutInflater).root)
        this.dialog = dialog
    }

    fun showDialog() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
