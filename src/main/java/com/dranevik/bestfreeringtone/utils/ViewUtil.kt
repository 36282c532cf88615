package com.dranevik.bestfreeringtone.utils

import android.content.Context

object ViewUtil {
    /**
     * Converts dp to pixels for the device's screen density, e.g. 100dp at density 2.0 gives 200px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // The result is unrounded: 3dp at density 1.5 gives 4.5px.
        return dp * context.resources.displayMetrics.density
    }
}
