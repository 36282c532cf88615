/*
 * A FrameLayout that inflates the small native-ad template into itself when it is built, then
 * fills it from a NativeAd. setStyles replaces the background only when a colour is given.
 * setNativeAd copies the headline, body, call to action and icon into their views, and either sets
 * the star rating or hides the rating bar. It then registers those views with the NativeAdView and
 * finally passes it the ad.
 */
package com.sydafen.admoblibs.nativeAds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dranevik.bestfreeringtone.databinding.GntSmallTemplateViewBinding
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows a native ad in the gnt_small_template_view template: headline, body, call to action, icon
 * and rating, registered with the template's NativeAdView.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = GntSmallTemplateViewBinding.inflate(LayoutInflater.from(context), this)

    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { binding.background.background = it }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        binding.primary.text = nativeAd.headline
        binding.secondary.text = nativeAd.body
        binding.cta.text = nativeAd.callToAction
        // When the ad has no icon drawable, the icon view keeps whatever it already showed.
        nativeAd.icon?.drawable?.let { binding.icon.setImageDrawable(it) }
        val starRating = nativeAd.starRating
        if (starRating != null) {
            binding.ratingBar.rating = starRating.toFloat()
        } else {
            binding.ratingBar.visibility = View.GONE
        }
        // The asset views are registered before setNativeAd, so the ads SDK can attach click and
        // impression handling to them when it gets the ad.
        binding.nativeAdView.setHeadlineView(binding.primary)
        binding.nativeAdView.setBodyView(binding.secondary)
        binding.nativeAdView.setCallToActionView(binding.cta)
        binding.nativeAdView.setIconView(binding.icon)
        binding.nativeAdView.setNativeAd(nativeAd)
    }
}
