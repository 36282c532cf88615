// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A plain "house" native ad whose texts say it is a stand-in. It has no icon and no rating. */
public class NativeAd {
    /** Creates the house ad. */
    public NativeAd() {
    }

    public String getHeadline() {
        // Fixed text; the SDK returns the advertiser's own headline.
        return "Ad stand-in";
    }

    public String getBody() {
        return "House ad from the local Mobile Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Local stand-in";
    }

    /** The house ad has no icon. */
    public Image getIcon() {
        return null;
    }

    /** The house ad has no star rating. */
    public Double getStarRating() {
        return null;
    }

    /** Nothing to release. */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
