/*
 * Passes ExoPlayer events to a JGOVideoView. A start of playback sets suppressAutoplay, errors
 * clear playbackTriggered before reaching onError, and state changes are reduced to a playing flag
 * for onIsPlayingChanged.
 */
package com.calreren.sdk.android.ui.view

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class VideoPlayerListener(
    private val videoView: JGOVideoView,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // Set once playback begins and never cleared here.
            this.videoView.suppressAutoplay = true
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Cleared before onError runs, so the handler already sees it reset.
        this.videoView.playbackTriggered = false
        this.videoView.onError?.invoke(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Buffering or ready counts as playing when play is requested or resumeOnVisible is set;
        // for example, buffering with playWhenReady false and resumeOnVisible true reports true.
        if ((playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) &&
            (playWhenReady || this.videoView.resumeOnVisible)) {
            val isPlaying = true
            if (playbackState == Player.STATE_ENDED && this.videoView.playbackTriggered) {
                this.videoView.playbackTriggered = false
            }
            this.videoView.onIsPlayingChanged?.invoke(isPlaying)
        } else {
            val isPlaying = false
            // The end of a triggered playback clears the flag, and false is reported.
            if (playbackState == Player.STATE_ENDED && this.videoView.playbackTriggered) {
                this.videoView.playbackTriggered = false
            }
            this.videoView.onIsPlayingChanged?.invoke(isPlaying)
        }
    }
}
