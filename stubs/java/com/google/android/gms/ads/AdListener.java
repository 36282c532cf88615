// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads;

/** Ad lifecycle events; every method does nothing unless overridden. */
public abstract class AdListener {
    /**
     * Unlike the SDK's AdListener, this one has no onAdClicked or onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
