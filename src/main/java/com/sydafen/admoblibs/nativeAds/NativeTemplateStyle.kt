/*
 * An immutable style holder for TemplateView, made only through its Builder because the
 * constructor is private. build copies the background the builder last received, null included.
 */
package com.sydafen.admoblibs.nativeAds

import android.graphics.drawable.ColorDrawable

/**
 * Colours for a TemplateView; a null background keeps the template's own.
 */
class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        /**
         * Returns the same builder so calls can be chained.
         */
        fun withMainBackgroundColor(mainBackgroundColor: ColorDrawable?): Builder {
            this.mainBackgroundColor = mainBackgroundColor
            return this
        }

        fun build(): NativeTemplateStyle {
            return NativeTemplateStyle(mainBackgroundColor)
        }
    }
}
