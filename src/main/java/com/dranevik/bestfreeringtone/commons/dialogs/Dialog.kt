/*
 * Builds and shows modal popups on a given Activity, all from the one layout dialog_success. Each
 * call makes a new platform Dialog, makes its window background transparent, removes the title bar
 * and loads the layout. It then wires the buttons and text before calling show(). The success
 * variant shows caller-supplied text and closes from its right button. The offline variant also
 * shows the left button and sets fixed labels.
 */
package com.dranevik.bestfreeringtone.commons.dialogs

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.dranevik.bestfreeringtone.R

class Dialog {
    companion object{
        fun showDialogSuccess(activity: Activity, title: String, subTitle: String){
            val dialog = android.app.Dialog(activity)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestWindowFeature must run before setContentView; the platform throws if a
            // feature is requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_success)
            val lnBtnRight = dialog.findViewById<LinearLayout>(R.id.btn_right)
            lnBtnRight.setOnClickListener {
                dialog.dismiss()
            }

            val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = dialog.findViewById<TextView>(R.id.tv_sub_title)
            tvTitle.text = title
            tvSubTitle.text = subTitle
            // This call also turns cancelable back on, overriding setCancelable(false), so the
            // back key and outside taps both close the dialog.
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        fun showDialogOffline(activity: Activity){
            val dialog = android.app.Dialog(activity)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_success)
            val lnBtnRight = dialog.findViewById<LinearLayout>(R.id.btn_right)
            // The right button opens system Settings in a new task without dismissing, so the
            // dialog is still showing when the user returns.
            lnBtnRight.setOnClickListener {
                val intent = Intent(Settings.ACTION_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)

            }
            val lnBtnLeft = dialog.findViewById<LinearLayout>(R.id.btn_left)
            // Only this variant shows and wires the left button; showDialogSuccess leaves it as
            // the layout defines it.
            lnBtnLeft.visibility = View.VISIBLE
            lnBtnLeft.setOnClickListener {
                dialog.dismiss()
            }

            val tvBtnLeft = dialog.findViewById<TextView>(R.id.tv_btn_left)
            val tvBtnRight = dialog.findViewById<TextView>(R.id.tv_btn_right)
            val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = dialog.findViewById<TextView>(R.id.tv_sub_title)
            tvBtnLeft.text = "Cancel"
            tvBtnRight.text = "Setting"
            tvTitle.text = "Oh no!!"
            tvSubTitle.text = "You don't have internet connection. Please turn on the intenet."
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }


        fun showDialo(activity: Activity, content: String){
        }
    }
}
