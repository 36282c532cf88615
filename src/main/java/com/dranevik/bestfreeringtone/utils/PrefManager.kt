/*
 * Stores app settings in one private SharedPreferences file behind a single shared instance.
 * Callers write a value of any of five primitive types with put and read it back with get, passing
 * the type's companion. put picks the editor method by the value's runtime type. get returns a
 * fixed default (empty string, zero or false) for a missing key. The companion also names the
 * ad-related keys that the three shortcut readers use.
 */
package com.dranevik.bestfreeringtone.utils

import android.content.Context
import android.content.SharedPreferences

class PrefManager private constructor() {
    companion object {
        val PREF_MANAGER_NAME = "PrefManager"
        val IS_SHOW_ADS = "ID_ADS"
        val KEY_DECODE = "KEY_DECODE"
        val KEY_INTERSTITIAL_ADS = "KEY_INTERSTITIAL_ADS"
        val KEY_NATIVE_ADS = "KEY_NATIVE_ADS"
        val TIME_LOAD_INTERTITIAL_ADS = "TIME_LOAD_INTERTITIAL_ADS"
        val TIME_LOAD_NATIVE_ADS = "TIME_LOAD_NATIVE_ADS"

        /**
         * The instance is created eagerly with the companion, so the preferences file is opened
         * through App.self() on first use of PrefManager.
         */
        private val instance: PrefManager = PrefManager()

        fun getInstance(): PrefManager {
            return instance
        }
    }

    var sharedPreferences: SharedPreferences =
        App.self().getSharedPreferences(PREF_MANAGER_NAME, Context.MODE_PRIVATE)

    fun <T> put(key: String?, data: T) {
        val editor = sharedPreferences.edit()
        // A value of any other type, such as a Double or null, matches no branch, so nothing is
        // written, though apply still runs.
        when (data) {
            is String -> editor.putString(key, data)
            is Int -> editor.putInt(key, data)
            is Boolean -> editor.putBoolean(key, data)
            is Float -> editor.putFloat(key, data)
            is Long -> editor.putLong(key, data)
        }
        // apply updates the in-memory map at once and writes to disk in the background, so an
        // immediate get already sees the value.
        editor.apply()
    }

    // typeCompanion picks the stored type by its companion, e.g. String.Companion
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, typeCompanion: T): T? {
        // For example, get(KEY_DECODE, String.Companion) yields "" for a missing key; any other
        // argument yields null.
        return when (typeCompanion) {
            String.Companion -> {
                sharedPreferences.getString(key, "") as T
            }

            Int.Companion -> {
                sharedPreferences.getInt(key, 0) as T
            }

            Boolean.Companion -> {
                sharedPreferences.getBoolean(key, false) as T
            }

            Float.Companion -> {
                sharedPreferences.getFloat(key, 0f) as T
            }

            Long.Companion -> {
                sharedPreferences.getLong(key, 0L) as T
            }

            else -> null
        }
    }

    /**
     * These shortcuts use false and 0 as the defaults for missing keys.
     */
    fun getIsShowAds(): Boolean = sharedPreferences.getBoolean(IS_SHOW_ADS, false)
    val timeLoadIntertitialAds: Long get() = sharedPreferences.getLong(TIME_LOAD_INTERTITIAL_ADS, 0)
    val timeLoadNativeAds: Long get() = sharedPreferences.getLong(TIME_LOAD_NATIVE_ADS, 0)


}
