/*
 * Plays a video from a URI string in an ExoPlayer view and ties playback to the host lifecycle and
 * to the view's visibility. Playback is only turned on by resumeIfReady, and only while the
 * lifecycle is at least STARTED and the view is visible; autoplay, suppressAutoplay,
 * playbackTriggered and resumeOnVisible then decide whether it starts. Hiding the view pauses a
 * playing player and sets resumeOnVisible, so becoming visible again resumes it. pollSeekTime
 * reports the position in whole seconds through onSeek and posts seekPoller one second later.
 * Detaching removes the lifecycle observer and releases the player.
 */
package com.calreren.sdk.android.ui.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.calreren.sdk.box.JGOImageGravity

/**
 * A view for rendering video data. Uses ExoPlayer to provide video.
 */
class JGOVideoView(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledPlayerView(context, attrs, 0) {

    /**
     * The cast throws ClassCastException if a player of any other type is ever passed to
     * setPlayer.
     */
    override fun getPlayer(): SimpleExoPlayer =
        super.getPlayer() as SimpleExoPlayer

    /**
     * Starts at 0, so a position of 0 seconds is never reported through onSeek.
     */
    private var lastSeekTime = 0

    private val seekPoller = VideoViewTask(this, 1)

    private val lifecycle = ViewUtils.findLifecycleOwner(this).lifecycle
    private val lifecycleObserver = VideoLifecycleObserver(this)
    @JvmField internal var isStarted = false
    private var isVisible = false

    init {
        // Setup player
        SimpleExoPlayer.Builder(context).build().also { player ->
            setPlayer(player)
            getPlayer().addListener(VideoPlayerListener(this))

            // Setup lifecycle
            lifecycle.addObserver(lifecycleObserver)
            isStarted = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            isVisible = false

            // Disable controls which we're unsupporting
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowFastForwardButton(false)
            setShowRewindButton(false)

            // show a spinner while buffering during playback
            setShowBuffering(SHOW_BUFFERING_WHEN_PLAYING)

            // widen the timeout window between hiding
            // and showing playback controls
            controllerShowTimeoutMs = 2000

            // black background behind the video
            setBackgroundColor(Color.BLACK)
        }

        pollSeekTime()
    }

    /**
     * onSeek fires only on a change of whole second, not on every poll.
     */
    private fun setLastSeekTime(newTime: Int) {
        if (newTime != lastSeekTime) {
            lastSeekTime = newTime
            onSeek?.invoke(newTime)
        }
    }

    // Reports the playback position in seconds through onSeek, once a second.
    fun pollSeekTime() {
        // Integer division truncates, so 2999 ms reports 2 seconds.
        setLastSeekTime((getPlayer().currentPosition / 1000).toInt())
        postDelayed(seekPoller, 1000)
    }

    @JvmField
    internal var resumeOnVisible = false

    fun resumeIfReady() {
        if (isStarted && isVisible) {
            // && binds tighter than ||, so this reads as resumeOnVisible, or autoplay without
            // suppressAutoplay, or playbackTriggered; for example, autoplay with suppressAutoplay
            // set still plays if playbackTriggered is true.
            if (resumeOnVisible || autoplay && !suppressAutoplay || playbackTriggered) {
                getPlayer().playWhenReady = true
            }
            // A pending resume is consumed on the first resumeIfReady call that runs while started
            // and visible.
            resumeOnVisible = false
        }
    }

    @JvmField internal var source: String? = null
    var autoplay = false
        set(value) {
            field = value
            resumeIfReady()
        }
    var playbackTriggered = false
        set(value) {
            field = value
            if (value) {
                resumeIfReady()
            }
            else if (getPlayer().playWhenReady && !autoplay && !resumeOnVisible) {
                getPlayer().playWhenReady = false
            }
        }
    var onSeek: ((seconds: Int) -> Unit)? = null
    var onIsPlayingChanged: ((Boolean) -> Unit)? = null
    var onError: ((com.google.android.exoplayer2.PlaybackException) -> Unit)? = null

    internal var suppressAutoplay: Boolean = false

    override fun onDetachedFromWindow() {
        lifecycle.removeObserver(lifecycleObserver)

        super.onDetachedFromWindow()

        // The player is released after super, so the view cannot play again after it is detached.
        getPlayer().release()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        this.isVisible = isVisible

        if (isVisible) {
            resumeIfReady()
            return
        }

        // Only playback that was actually on is remembered, so a paused video stays paused when it
        // is shown again.
        if (getPlayer().playWhenReady) {
            resumeOnVisible = true
            getPlayer().playWhenReady = false
        }
    }

    fun setGravity(gravity: JGOImageGravity) {
        val (resizeMode, scalingMode) = when (gravity) {
            // CONTAIN and NATURAL share the same fit mode; COVER crops to fill the view, and
            // STRETCH distorts the aspect ratio.
            JGOImageGravity.COVER -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM to C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            JGOImageGravity.STRETCH -> AspectRatioFrameLayout.RESIZE_MODE_FILL to C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            JGOImageGravity.CONTAIN, JGOImageGravity.NATURAL -> AspectRatioFrameLayout.RESIZE_MODE_FIT to C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }

        setResizeMode(resizeMode)
        getPlayer().videoScalingMode = scalingMode
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks go to the video surface rather than to this view, and the !! throws if there is
        // no surface view.
        videoSurfaceView!!.setOnClickListener(l)
    }

    fun setSource(source: String) {
        // stop the seek poller during a source swap
        removeCallbacks(seekPoller)

        this.source = source

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.applicationInfo.name),
        )

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(source)))

        getPlayer().setMediaSource(mediaSource)
        getPlayer().prepare()

        pollSeekTime()
    }

    companion object {
        /** The interval, in milliseconds, at which [pollSeekTime] reports the playback position. */
        const val DEFAULT_SEEK_STEP = 1000
    }
}
