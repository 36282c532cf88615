/*
 * Drives the play button, seek bar and loading view of one ringtone row. A tap is routed by the
 * ringtone's isPlayer flag. If the flag is clear, the tap starts MediaManager playback and
 * switches the button to its playing animation. If the flag is set, the tap stops playback and
 * resets the row. resetUIHolderRingtone cancels the passed Timer, so each new playback needs a
 * fresh Timer.
 */
package com.dranevik.bestfreeringtone.utils

import android.app.Activity
import android.net.Uri
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.models.Ringtone
import java.util.Timer
import java.util.TimerTask

object UIFun {
    private fun handlerEventClickPlay(
        activity: Activity,
        holder: RingtoneAdapter.ViewHolder,
        timer: Timer,
        ringtone: Ringtone
    ) {
        // The flag is set before playback starts, so further taps take the stop branch while the
        // player is starting.
        if (!ringtone.isPlayer) {
            ringtone.isPlayer = true
            MediaManager.getInstance().play(Uri.parse(ringtone.uriRingtone), activity.applicationContext, ringtone.id) {
                // A true result resets the row, which then plays again on its next tap. Otherwise
                // the seek bar follows playback.
                if (it) {
                    ringtone.isPlayer = false
                    resetUIHolderRingtone(holder, timer)
                } else {
                    holder.seekBar.max = MediaManager.getInstance().duration
                    // The task starts at once and repeats every 100 ms on the Timer's own thread,
                    // which is why the seek bar is updated through runOnUiThread.
                    timer.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            try {
                                activity.runOnUiThread {
                                    holder.seekBar.progress = MediaManager.getInstance().currentPosition
                                }
                            }catch (e: Exception){

                            }
                        }
                    }, 0, 100)
                }
            }
            onSetStateBtnPlay(holder.btnPlayer, true)
        } else {
            // If the flag is set but nothing is playing, the tap does nothing and the flag stays
            // true.
            if (MediaManager.getInstance().isPlaying) {
                ringtone.isPlayer = false
                MediaManager.getInstance().stop()
                resetUIHolderRingtone(holder, timer)
            }
        }

    }

    fun resetUIHolderRingtone(holder: RingtoneAdapter.ViewHolder, timer: Timer){
        // A cancelled Timer cannot schedule again; scheduling on it throws IllegalStateException.
        timer.cancel()
        holder.seekBar.max = 0
        holder.seekBar.progress = 0
        holder.loading.visibility = View.GONE
        onSetStateBtnPlay(holder.btnPlayer, false)
    }

    fun onSetStateBtnPlay( btn: LottieAnimationView, status: Boolean){
        if (status){
            btn.apply {
                pauseAnimation()
                // The playing state loops the clip's second half, from 0.5 to 1.
                setMinAndMaxProgress(0.5f, 1f)
                playAnimation()
            }
        }else{
            btn.apply {
               // Resetting to 0.5 shows the first frame of that playing segment, held still.
               progress = 0.5f
            }
        }
    }
}
