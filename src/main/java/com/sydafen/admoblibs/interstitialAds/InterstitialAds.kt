/*
 * Loads and shows interstitials through one shared instance, allowing a load at most once a minute
 * by keeping the last load time in SharedPreferences. show stores the listener and sets
 * isCallback. Then dismissal, show failure, a missing ad or a load failure each clear that flag
 * before calling onAdClosed, so a show gets that call at most once. Dismissing an ad starts a
 * reload with the last unit id, so ads cycle through load, show, dismiss and reload.
 */
package com.sydafen.admoblibs.interstitialAds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sydafen.admoblibs.Admob
import com.sydafen.admoblibs.DialogLoadInterstitialAd

class InterstitialAds {
    var mInterstitialAd: InterstitialAd? = null
    internal val TAG = "InterstitialAds"

    lateinit var interstitialListener: Admob.InterstitialListener
    /**
     * Only set true in show, after the lateinit listener has been assigned, so no callback reads
     * the listener before then.
     */
    var isCallback = false
    /** The unit id of the last load that named one; reloads from callbacks and show reuse it. */
    private var idAdsLoaded = ""
    companion object {
        val instance: InterstitialAds = InterstitialAds()
    }

    /**
     * Reloads from callbacks pass no id and so use the last one given; with none given yet, the
     * placeholder unit id is used.
     */
    fun loadAds(context: Context, sharedPreferences: SharedPreferences, idAdsGG: String = idAdsLoaded) {
        idAdsLoaded = idAdsGG
        val idAds = if (idAdsGG == "") "YOUR_INTERSTITIAL_AD_UNIT_ID" else idAdsGG

        // Under a minute since the last saved time, nothing is requested and no callback runs;
        // e.g. a call 30 s after a load is skipped.
        if (checkDelayLoad(sharedPreferences)) {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                context,
                idAds,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, "Ad was not loaded.")
                        mInterstitialAd = null
                        // Failures also stamp the time, so a failed load blocks retries for the
                        // next minute.
                        saveTimeLoadAds(sharedPreferences)

                        if (isCallback) {
                            isCallback = false
                            interstitialListener.onAdClosed()
                        }
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d(TAG, "Ad was loaded.")
                        saveTimeLoadAds(sharedPreferences)
                        mInterstitialAd = interstitialAd
                        // Attached per loaded ad, and the callbacks capture the ad they belong to,
                        // which the check below relies on.
                        mInterstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "Ad was dismissed.")
                                    if (isCallback) {
                                        isCallback = false
                                        interstitialListener.onAdClosed()
                                    }
                                    // Cleared before reloading so a later show cannot reuse the
                                    // dismissed ad; an ad loaded since it showed is kept.
                                    if (mInterstitialAd == interstitialAd) mInterstitialAd = null
                                    // This reload still passes the one-minute check, so dismissing
                                    // an ad under a minute after it loaded requests nothing.
                                    loadAds(context, sharedPreferences)
                                }

                                // The ad is kept and no reload starts, so a later show can try the
                                // same ad again.
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    Log.d(TAG, "Ad failed to show.")
                                    if (isCallback) {
                                        isCallback = false
                                        interstitialListener.onAdClosed()
                                    }
                                }

                                override fun onAdShowedFullScreenContent() {
                                    Log.d(TAG, "Ad showed fullscreen content.")
                                }
                            }
                    }
                })
        }
    }

    fun show(activity: Activity, intent: Intent, sharedPreferences: SharedPreferences, interstitialListener: Admob.InterstitialListener) {
        this.interstitialListener = interstitialListener

        isCallback = true
        if (mInterstitialAd != null) {
            showGGAds(activity, sharedPreferences)
        } else {
            handleNoAds(activity, sharedPreferences)
        }
    }

    private fun showGGAds(activity: Activity, sharedPreferences: SharedPreferences) {
        // The dialog stays up for the 2000 ms delay before the ad is shown.
        DialogLoadInterstitialAd.build(activity)
        DialogLoadInterstitialAd.showDialog()

        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({
            try {
                DialogLoadInterstitialAd.dismiss()
                // The field is read again after the delay, not when show was called.
                mInterstitialAd!!.show(activity)
            } catch (e: Exception) {

            }
        }, 2000)
    }

    private fun handleNoAds(activity: Activity, sharedPreferences: SharedPreferences) {
        loadAds(activity.baseContext, sharedPreferences)
        // The caller is told at once, without waiting for the load started above.
        if (isCallback) {
            isCallback = false
            interstitialListener.onAdClosed()
        }
    }

    /**
     * Load success and load failure both write this key, which checkDelayLoad reads.
     */
    fun saveTimeLoadAds(sharedPreferences: SharedPreferences) {
        sharedPreferences
            .edit()
            .putLong("TIME_LOADED_INTERTITIAL_ADS", System.currentTimeMillis())
            .apply()
    }

    private fun checkDelayLoad(sharedPreferences: SharedPreferences): Boolean {
        val timeLoaded = sharedPreferences.getLong("TIME_LOADED_INTERTITIAL_ADS", 0)

        Log.d(TAG, ((System.currentTimeMillis() - timeLoaded) / 1000).toString())

        // Whole seconds after integer division: 60999 ms gives 60 and fails, while 61000 ms gives
        // 61 and passes. With no stored time the default 0 makes the gap huge, so the first load
        // goes ahead.
        return (System.currentTimeMillis() - timeLoaded) / 1000 > 60
    }
}
