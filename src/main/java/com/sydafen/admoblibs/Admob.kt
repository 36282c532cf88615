/*
 * Gives callers one shared object whose methods forward to the interstitial and native ad
 * singletons, handing each the caller's SharedPreferences so those classes can keep their own load
 * timing. init starts the Mobile Ads SDK with an empty completion callback; the other methods add
 * no logic of their own.
 */
package com.sydafen.admoblibs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.android.gms.ads.MobileAds
import com.sydafen.admoblibs.interstitialAds.InterstitialAds
import com.sydafen.admoblibs.nativeAds.NativeAds

class Admob {
    companion object {
        /**
         * Created eagerly with the class, so every getInstance call returns this same object.
         */
        private val instance: Admob = Admob()

        fun getInstance(): Admob {
            return instance
        }
    }

    enum class TypeBannerAds {
        SMALL, MEDIUM, HIGH
    }

    enum class TypeNativeAds {
        SMALL, MEDIUM
    }

    interface InterstitialListener {
        fun onAdClosed()
    }

    interface NativeAdsListener {
        fun onAdsLoaded()
        fun onLoadFail()
        fun onLoading()
    }

    fun init(context: Context) {
        MobileAds.initialize(context) {}
    }

    fun loadInterstitialAds(context: Context, idGGAds: String, sharedPreferences: SharedPreferences) {
        InterstitialAds.instance.loadAds(context, sharedPreferences, idGGAds)
    }

    /**
     * The listener is called once when the shown ad ends, fails to show, or when no ad was ready.
     */
    fun showInterstitialAds(activity: Activity, intent: Intent, sharedPreferences: SharedPreferences, interstitialListener: InterstitialListener) {
        InterstitialAds.instance.show(activity, intent, sharedPreferences, interstitialListener)
    }

    /**
     * The container's type is left open here and passed unchanged to NativeAds.
     */
    fun <T> loadNativeAds(activity: Activity, container: T, nativeAdGGID: String, sharedPreferences: SharedPreferences, typeNativeAds: TypeNativeAds, nativeAdsListener: NativeAdsListener) {
        NativeAds.instance.load(activity, container, nativeAdGGID, sharedPreferences, typeNativeAds, nativeAdsListener)
    }

}
