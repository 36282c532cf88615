// Stand-in for the Google Mobile Ads SDK, written for this project; it uses no network.
package com.google.android.gms.ads;

/** An ad request; the stand-in needs no options. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
