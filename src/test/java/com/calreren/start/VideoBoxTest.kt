package com.calreren.start

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.HttpDataSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * E11, the video box (stubs/backend/video): each VIDEO box hosts a JGOVideoView whose ExoPlayer is given the box's
 * source (a video the startup lists, played from the eager cache's copy once it is downloaded, else from the
 * stand-in), plays on its own as autoplay says, repeats as loop says, has the volume of the app's "audioEnabled"
 * (muted once a scene sets it false) and scales as its gravity says; a listed video the stand-in lacks (404) ends
 * in the player's error, and the screen goes on.
 */
@RunWith(RobolectricTestRunner::class)
// Robolectric marks the window visible only with its native graphics: the view plays only while shown.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoBoxTest {
    private fun videoViews(view: View): List<JGOVideoView> = when (view) {
        is JGOVideoView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { videoViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val JGOVideoView.uri: String get() = player.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun eachVideoBoxPlaysItsSourceAsItsSettingsSay() {
        runApp(File("stubs/backend/video")) { stub, activity ->
            val view = activity.window.decorView
            val videos = awaitValue { videoViews(view).takeIf { it.size == 3 } }
            val missing = videos.single { it.uri.endsWith("missing.mp4") }
            val (once, looped) = (videos - missing).partition { it.useController }.let { it.first.single() to it.second.single() }
            val clip = File("stubs/backend/video/files/clip.mp4").readBytes()
            for (video in listOf(looped, once)) {
                val uri = video.uri
                if (uri.startsWith("file:")) assertArrayEquals(clip, File(Uri.parse(uri).path!!).readBytes())
                else assertEquals("${stub.baseUrl}/files/clip.mp4", uri)
                // The player read the served file: its one track is the clip's 16 x 16 H.264 picture.
                val format = awaitValue { video.player.currentTracks.groups.firstOrNull()?.getTrackFormat(0) }
                assertEquals(MimeTypes.VIDEO_H264 to 16, format.sampleMimeType to format.width)
                assertEquals(1f, video.player.volume)
            }
            assertTrue(looped.player.playWhenReady)
            assertEquals(Player.REPEAT_MODE_ALL, looped.player.repeatMode)
            assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, looped.resizeMode)
            assertFalse(once.player.playWhenReady)
            assertEquals(Player.REPEAT_MODE_OFF, once.player.repeatMode)
            assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, once.resizeMode)

            assertEquals("${stub.baseUrl}/files/missing.mp4", missing.uri)
            val error = awaitValue { missing.player.playerError }
            assertEquals(404, (error.cause as HttpDataSource.InvalidResponseCodeException).responseCode)
            assertEquals(Player.STATE_IDLE, missing.player.playbackState)
            // The screen goes on: the other videos keep playing.
            assertTrue(looped.player.playWhenReady && looped.player.playerError == null)

            // The volume is read when a box is bound: a video of the scene shown after "Mute" is silent.
            tap(view, "Mute")
            val muted = awaitValue { (videoViews(view) - videos).singleOrNull() }
            assertEquals(0f, muted.player.volume)
            assertTrue(muted.player.playWhenReady)
        }
    }
}
