/*
 * Describes one ringtone category as a serializable value object.
 */
package com.dranevik.bestfreeringtone.models

import android.widget.FrameLayout

import java.io.Serializable

/**
 * All fields have defaults, so Categories() yields an empty entry.
 */
data class Categories(
    val id: Int = 0,
    val name: String = "",
    val viewCount: Int = 0,
    val uriImage: String = "",
    var isAds: Boolean = false,
    var frameLayout: FrameLayout? = null
) : Serializable
