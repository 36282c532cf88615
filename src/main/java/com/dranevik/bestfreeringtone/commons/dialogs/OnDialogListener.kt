/*
 * Callback that a selection dialog uses to report the user's choice as an integer code.
 */
package com.dranevik.bestfreeringtone.commons.dialogs

interface OnDialogListener {
    fun onSelect(type: Int)
}
