/*
 * Stores the Application instance in onCreate so self() can reach it from anywhere.
 */
package com.dranevik.bestfreeringtone.utils

import android.app.Application

class App : Application() {
    companion object {
        private lateinit var mSelf: App

        /**
         * Throws if called before onCreate has set mSelf.
         */
        fun self(): App = mSelf
    }

    override fun onCreate() {
        super.onCreate()
        mSelf = this
    }
}
