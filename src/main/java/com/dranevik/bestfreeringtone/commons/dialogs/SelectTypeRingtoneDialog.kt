/*
 * Shows a bottom sheet of five actions. The action the user taps is reported to the caller through
 * OnDialogListener.onSelect, and then the sheet closes. Views are looked up after setContentView,
 * and the !! calls require the layout to define every button id; a missing id throws before the
 * sheet is shown.
 */
package com.dranevik.bestfreeringtone.commons.dialogs

import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranevik.bestfreeringtone.R

class SelectTypeRingtoneDialog {
    companion object {
        // Type passed to the listener: 1 ringtone, 2 notification, 3 alarm, 4 contact, 5 save to folder
        fun showDialog(context: Context, onDialogListener: OnDialogListener) {
            val bottomSheetDialog = BottomSheetDialog(context)
            bottomSheetDialog.setContentView(R.layout.dialog_select_type_ringtone)
            val btnSetRingtone = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_set_ringtone)
            val btnSetNotify = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_set_notify)
            val btnSetAlarm = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_set_alarm_sound)
            val btnSetContact = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_set_contact)
            val btnSaveToFolder = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_save_to_folder)

            // Each handler calls the listener before dismiss, so the listener runs while the sheet
            // is still open, and one tap gives exactly one onSelect call.
            btnSetRingtone!!.setOnClickListener {
                onDialogListener.onSelect(1)
                bottomSheetDialog.dismiss()
            }

            btnSetNotify!!.setOnClickListener {
                onDialogListener.onSelect(2)
                bottomSheetDialog.dismiss()
            }

            btnSetAlarm!!.setOnClickListener {
                onDialogListener.onSelect(3)
                bottomSheetDialog.dismiss()
            }

            btnSetContact!!.setOnClickListener {
                onDialogListener.onSelect(4)
                bottomSheetDialog.dismiss()
            }

            btnSaveToFolder!!.setOnClickListener {
                onDialogListener.onSelect(5)
                bottomSheetDialog.dismiss()
            }

            // Closing the sheet by swiping or tapping outside it makes no onSelect call, so the
            // caller gets no notice of a cancel.
            bottomSheetDialog.show()
        }
    }
}
