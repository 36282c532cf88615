/*
 * Describes one ringtone, with its media URIs, counts, categories and display state, as a
 * serializable value object.
 */
package com.dranevik.bestfreeringtone.models

import com.dranevik.bestfreeringtone.utils.BaseFun

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field has a default, so Ringtone() is valid, and colorGradient starts from two fixed hex
 * colors.
 */
data class Ringtone(
    val id: Int = 0,
    val name: String = "",
    val uriThumbnailImage: String = "",
    val uriRingtone: String = "",
    val likeCount: Int = 0,
    val view: Int = 0,
    val feature: Int = 0,
    var createAt: String = "",
    val categories: ArrayList<Categories> = arrayListOf(),
    var liked: Int = 0,
    var isPlayer: Boolean = false,
    var colorGradient: BaseFun.ColorGradient = BaseFun.ColorGradient("#3A687F", "#354C59"),
    var isAdmobType: Boolean = false
) : Serializable
