/*
 * Starts the splash countdown when the player first reports STATE_READY, passing the entry's skip
 * and show values.
 */
package com.calsaza.app.ui

import com.google.android.exoplayer2.Player
import com.mp.network.bean.Start

class PlaybackStateListener(private val activity: StartActivity, private val start: Start) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> activity.startCountdown(start.skip, start.show)
        }
    }
}
