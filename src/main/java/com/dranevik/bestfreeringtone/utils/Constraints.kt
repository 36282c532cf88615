/*
 * Holds compile-time constants: the store link prefix, a page size, ad unit keys and the header
 * string attached to every API request.
 */
package com.dranevik.bestfreeringtone.utils

object Constraints {
    const val LINK_CHPLAY: String = "https://play.google.com/store/apps/details?id="

    const val LINKFANPAGE: String = "LINK_FACEBOOK_X"

    const val MAX_ITEM_PER_PAGE = 70

    const val KEY_STARTAPP_ADS = "1"

    const val KEY_NATIVE_ADS = "YOUR_NATIVE_AD_UNIT_ID"

    const val KEY_INTERSTITIAL_ADS = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    const val HEADER = "X-Authorization:YOUR_API_KEY"
}
