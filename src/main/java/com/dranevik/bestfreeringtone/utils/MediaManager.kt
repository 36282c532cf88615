/*
 * Wraps one MediaPlayer shared through a single companion instance, so one ringtone plays at a
 * time. createMedia sets audio attributes and the error listener; play then resets the player,
 * loads a uri and prepares it asynchronously, starting playback once ready. idSourceCurrentPlay
 * records the loaded id: play ignores the id already loaded, and completion, stop or a data-source
 * failure set it back to -1. The callback gets false when playback starts and true when it ends or
 * cannot start.
 */
package com.dranevik.bestfreeringtone.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

class MediaManager : MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener {

    /**
     * -1 means nothing is loaded, so play with the default id -1 does nothing while the player is
     * idle.
     */
    var idSourceCurrentPlay: Int = -1

    // create the media player
    private val mediaPlayer = MediaPlayer()

    companion object {
        private val instance = MediaManager()

        fun getInstance(): MediaManager {
            return instance
        }
    }

    fun createMedia() {
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        mediaPlayer.setAudioAttributes(attributes)
        //set the audio stream type to music
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setOnErrorListener(this)
    }

    fun play(uri: Uri, context: Context, id: Int = -1, callback: (complete: Boolean) -> Unit) {
        // A repeat call with the loaded id is ignored, so it neither restarts nor stops the track.
        if (idSourceCurrentPlay != id) {
            idSourceCurrentPlay = id
            mediaPlayer.reset()
            //Reset so that we can use it again
            try {
                //Here we set the source of the media
                mediaPlayer.setDataSource(context, uri)
                // Completion reports true and clears the id so the same ringtone can be played
                // again.
                mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        callback(true)
                        idSourceCurrentPlay = -1
                    }
                })
                // Starts playback once prepared and reports false, meaning playback has begun.
                mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
                    override fun onPrepared(mp: MediaPlayer?){
                        mediaPlayer.start()
                        callback(false)
                    }
                })
                mediaPlayer.prepareAsync()
                //prepare asynchronously to not block the main thread
            } catch (e: Exception) {
                Log.e("MUSIC SERVICE", "Error setting data source", e)
                // Nothing plays: the caller is told as on completion, and the id can be played
                // again.
                idSourceCurrentPlay = -1
                callback(true)
            }
        }
    }

    fun stop() {
        // Clearing the id first lets the next play of any id, the same one included, load it
        // again.
        idSourceCurrentPlay = -1
        mediaPlayer.stop()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer.start()
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e("MUSIC SERVICE", "Error setting data source")
        return true
    }

    /**
     * These read straight from the player; duration and currentPosition are in milliseconds.
     */
    val isPlaying: Boolean
        get() = mediaPlayer.isPlaying

    val duration: Int
        get() = mediaPlayer.duration

    val currentPosition: Int
        get() = mediaPlayer.currentPosition
}
