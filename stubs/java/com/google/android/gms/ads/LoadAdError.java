// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads;

/** Error reported when an ad could not be loaded. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
