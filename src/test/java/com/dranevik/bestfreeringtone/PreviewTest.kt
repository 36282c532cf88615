/*
 * Checks row playback in category 1's list: the first ringtone lasts 60 s, the second 2 s. Playing
 * row 0 shows its seek bar with max 60000 and a growing progress. Playing row 1 moves playback
 * there, hides row 0's bar and clears its player flag. When the short ringtone ends, the player
 * stops, the current id becomes -1 and the bar hides; a further tap plays it again. A source that
 * throws IOException plays nothing and its row is reset.
 */
package com.dranevik.bestfreeringtone

import android.net.Uri
import android.view.View
import android.widget.SeekBar
import com.dranevik.bestfreeringtone.utils.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PreviewTest : AppTest() {
    @Test
    fun rowPlayPreviewsOneRingtoneAtATimeAndCompletionResetsTheRow() {
        val list = openCategory(1)
        val (a, b) = list.ringtones
        // MediaInfo takes duration and preparation delay: 60000 ms for a, 2000 ms for b, 100 ms to
        // prepare either.
        for (r in listOf(a, b)) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(r.uriRingtone)),
            ShadowMediaPlayer.MediaInfo(if (r == a) 60000 else 2000, 100))
        val player = MediaManager.getInstance()
        fun bar(position: Int) = row(list, position).findViewById<SeekBar>(R.id.seek_bar)

        row(list, 0).findViewById<View>(R.id.btn_player).performClick()
        idleUntil { player.isPlaying && bar(0).visibility == View.VISIBLE && bar(0).progress > 0 }
        assertEquals(a.id, player.idSourceCurrentPlay)
        assertEquals(60000, bar(0).max)
        val progress = bar(0).progress
        // The progress must still be advancing after the first check.
        idleUntil { bar(0).progress > progress }

        row(list, 1).findViewById<View>(R.id.btn_player).performClick()
        idleUntil { player.isPlaying && player.idSourceCurrentPlay == b.id && bar(1).visibility == View.VISIBLE }
        assertEquals(View.GONE, bar(0).visibility)
        assertFalse(a.isPlayer)

        idleUntil { !player.isPlaying }
        // -1 is the current id when nothing is playing.
        assertEquals(-1, player.idSourceCurrentPlay)
        assertEquals(View.GONE, bar(1).visibility)
        // A reset row plays again on its next tap.
        row(list, 1).findViewById<View>(R.id.btn_player).performClick()
        idleUntil(3000) { player.isPlaying && player.idSourceCurrentPlay == b.id }

        // A file that can't be opened plays nothing, and its row is reset.
        val c = list.ringtones[2]
        // Opening this source throws, so preparing the player fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(c.uriRingtone)), IOException("unreachable"))
        row(list, 2).findViewById<View>(R.id.btn_player).performClick()
        idleUntil { !c.isPlayer }
        assertEquals(-1, player.idSourceCurrentPlay)
    }
}
