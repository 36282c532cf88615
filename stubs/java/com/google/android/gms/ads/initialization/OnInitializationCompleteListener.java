// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
