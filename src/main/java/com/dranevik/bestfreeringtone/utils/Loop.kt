/*
 * Repeats an action on the activity's UI thread every 100 ms from a Timer thread, through one
 * shared instance.
 */
package com.dranevik.bestfreeringtone.utils

import android.app.Activity

import java.util.Timer
import java.util.TimerTask

class Loop {
    var timer = Timer()
    fun startTimer(activity: Activity, action: () -> Unit) {
        // Each call creates a new timer and stores it in the field.
        timer = Timer()
        // Runs the action on the UI thread every 100 ms
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Only exceptions thrown while posting to the UI thread are caught here; the
                // action itself runs later on the UI thread, outside this try.
                try {
                    activity.runOnUiThread {
                        action()
                    }
                } catch (exception: Exception) {}
            }
        }, 0, 100)
    }

    companion object {
        private val _instance = Loop()

        fun getInstance(): Loop {
            return _instance
        }
    }
}
