// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A "house" interstitial: every load succeeds, and show() puts nothing on screen but reports
 * showed and then (posted) dismissed. Each ad can be shown once.
 */
public class InterstitialAd {
    /** Test hook: number of load() calls since process start. */
    public static int loadCount;
    /** Test hook: the ad unit id of the last load() call. */
    public static String lastAdUnitId;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    /** Delivers a new house ad to callback.onAdLoaded, posted to the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        loadCount++;
        lastAdUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Never calls onAdFailedToLoad; the SDK does when a load fails.
                    callback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * First call: onAdShowedFullScreenContent now, onAdDismissedFullScreenContent posted to the
     * main thread. Later calls: onAdFailedToShowFullScreenContent now.
     */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(
                        1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        // Dismisses without user action; the SDK waits for the user to close the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback current = fullScreenContentCallback;
                if (current != null) {
                    current.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
