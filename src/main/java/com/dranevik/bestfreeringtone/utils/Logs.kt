/*
 * Thin wrappers for debug logs under the tag Logs, formatted as event -> message, and for long
 * toasts.
 */
package com.dranevik.bestfreeringtone.utils

import android.content.Context
import android.util.Log
import android.widget.Toast

object Logs {
    fun Console(msg: String, event: String = "") {
        Log.d("Logs", "$event -> $msg")
    }

    fun Toast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
