/*
 * Shows the splash layout, initializes Admob, then waits for GetDataAPI.getFeature to call back
 * before preloading an interstitial ad and opening MainActivity.
 */
package com.dranevik.bestfreeringtone.activitys

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydafen.admoblibs.Admob
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.PrefManager

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Admob.getInstance().init(applicationContext)
        // MainActivity is started only from this callback, so navigation waits until the feature
        // request answers.
        GetDataAPI.getFeature()  {
                preLoadAds()
                gotoMainActivity()
        }
    }

    private fun gotoMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the task before MainActivity starts, so Back from
        // MainActivity doesn't return to this splash.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun preLoadAds() {
        if (PrefManager.getInstance().getIsShowAds()) {
            // runOnUiThread runs the ad load on the main thread whichever thread the getFeature
            // callback uses.
            runOnUiThread {
                Admob.getInstance().loadInterstitialAds(baseContext, "ca-app-pub-0000000000000000/1111111111", getSharedPreferences("PREF_ADMOB", MODE_PRIVATE))
            }
        }
    }
}
