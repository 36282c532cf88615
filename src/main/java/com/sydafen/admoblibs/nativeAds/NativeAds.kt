/*
 * Loads one native ad with the Google Mobile Ads AdLoader, shows it in a caller's container and
 * reports onLoading, onAdsLoaded or onLoadFail to an Admob.NativeAdsListener. load sets the
 * preferences first, and the "TIME_LOADED_NATIVE_ADS" timestamp is rewritten when loading starts
 * and again on success or failure.
 */
package com.sydafen.admoblibs.nativeAds

import android.app.Activity
import android.content.SharedPreferences
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.sydafen.admoblibs.Admob
import com.sydafen.admoblibs.R

class NativeAds {

    /**
     * Set only by load, so calling saveTimeLoadAds before any load throws because this lateinit is
     * still uninitialized.
     */
    private lateinit var sharedPreferences: SharedPreferences

    fun <T> load(
        activity: Activity,
        container: T,
        id: String,
        sharedPreferences: SharedPreferences,
        typeNativeAds: Admob.TypeNativeAds,
        nativeAdsListener: Admob.NativeAdsListener
    ) {
        // An empty id falls back to a fixed ad unit id; any other string is used unchanged.
        val mid = if (id == "") "ca-app-pub-0000000000000000/0000000000" else id
        this.sharedPreferences = sharedPreferences

        // 1. Thống nhất trạng thái đang loading
        nativeAdsListener.onLoading()

        // 2.Update Time load ads
        saveTimeLoadAds()

        // 3 Load ads

        val builder = AdLoader.Builder(activity.applicationContext, mid)

        builder.forNativeAd(
            NativeAd.OnNativeAdLoadedListener { unifiedNativeAd ->
                val styles =
                    NativeTemplateStyle.Builder().withMainBackgroundColor(null).build()

                // Only SMALL selects the small layout; every other type gets the medium one.
                val res =
                    if (typeNativeAds == Admob.TypeNativeAds.SMALL)
                        R.layout.custom_template_native_small
                    else
                        R.layout.custom_template_native_medium


                // Inflated without a parent so it can be added to the container below; the layout
                // root must be a TemplateView or the cast throws.
                val template = (activity.layoutInflater.inflate(res, null, false) as TemplateView)
                    .apply {
                        setStyles(styles)
                        unifiedNativeAd?.let { setNativeAd(it) }
                    }

                // A container that is not a ViewGroup shows nothing, yet onAdsLoaded still fires;
                // clearing first replaces a previous ad instead of stacking it.
                if (container is ViewGroup) {
                    container.removeAllViews()
                    container.addView(template)
                }

                nativeAdsListener.onAdsLoaded()

                //4.Update Time load ads
                saveTimeLoadAds()
            })

        val adListener: AdListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                //4.Update Time load ads
                saveTimeLoadAds()
                nativeAdsListener.onLoadFail()
            }
        }
        val adOptions: NativeAdOptions = NativeAdOptions.Builder()
            .build()

        // 2. Set listener load ads

        builder
            .withAdListener(adListener)
            .withNativeAdOptions(adOptions)

        // 3. Build và load
        builder
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun saveTimeLoadAds() {
        sharedPreferences.edit()
            .putLong("TIME_LOADED_NATIVE_ADS", System.currentTimeMillis())
            .apply()
    }

    private fun checkDelayLoad(): Boolean {
        val timeOldAds = sharedPreferences.getLong("TIME_LOADED_NATIVE_ADS", 0)
        val timeCurrent = System.currentTimeMillis()
        return (timeCurrent - timeOldAds) / 1000 > 60
    }

    companion object {
        /**
         * One shared instance, so the stored preferences are those passed to the latest load call.
         */
        val instance = NativeAds()
    }
}
