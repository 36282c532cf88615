/*
 * Builds and shows a two-button confirmation prompt over an activity, with fixed English text, and
 * runs a caller-supplied action when the user accepts. showDialogAllow is the only entry point.
 * The action runs only from the right button; the left button closes the prompt without telling
 * the caller.
 */
package com.renredor.checkpermissionlib.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.renredor.checkpermissionlib.R

class Dialog {
    companion object {

        fun showDialogAllow(activity: Activity,grantFun: () -> Unit){
            // Fully qualified because the enclosing class is also named Dialog.
            val dialog = android.app.Dialog(activity)
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog)

            dialog.findViewById<LinearLayout>(R.id.btn_right).setOnClickListener {
                // The action runs before dismissal, so any request it starts begins while the
                // prompt is still on screen.
                grantFun()
                dialog.dismiss()
            }
            // Forced visible, whatever the layout declares for this button.
            dialog.findViewById<LinearLayout>(R.id.btn_left).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.btn_left).setOnClickListener {
                dialog.dismiss()
            }

            val tvBtnLeft = dialog.findViewById<TextView>(R.id.tv_btn_left)
            val tvBtnRight = dialog.findViewById<TextView>(R.id.tv_btn_right)
            val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = dialog.findViewById<TextView>(R.id.tv_sub_title)
            tvBtnLeft.text = "Cancel"
            tvBtnRight.text = "Allow"
            tvTitle.text = "Oh no!!"
            tvSubTitle.text = "You have not granted permission to use this function, do you want to enable it"

            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

    }
}
