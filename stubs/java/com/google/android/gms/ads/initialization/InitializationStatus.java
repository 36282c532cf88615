// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads.initialization;

/** Status handed to OnInitializationCompleteListener; the stand-in carries no data. */
public interface InitializationStatus {
}
