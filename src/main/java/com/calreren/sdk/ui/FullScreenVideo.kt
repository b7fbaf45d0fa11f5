/*
 * Plays a video from a path in a full-screen dialog and suspends until that dialog is dismissed.
 * handle inflates the player layout, points the toolbar's back icon at dismiss, and sets up the
 * JGOVideoView for contained scaling, volume and autoplay. The playing-state callback and the
 * error callback share one BooleanRef. The controls flag decides three things: whether the toolbar
 * shows, whether the player controller shows, and whether the back key can cancel the dialog.
 */
package com.calreren.sdk.ui

import android.app.Dialog
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.DialogDismisser
import com.calreren.sdk.android.ui.DismissResumeListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.PlaybackErrorHandler
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.box.JGOImageGravity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

data class FullScreenVideo(
    val path: String,
    val controls: Boolean,
    val audioEnabled: Boolean,
) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        // The dismiss listener resumes this suspension. handle then returns Unit, whatever the
        // video did.
        suspendCancellableCoroutine<Unit> { continuation ->
            val renderer = scope as JGODialogRenderer
            val activity = renderer.activity
            val inflater = LayoutInflater.from(activity)

            val dialogView = inflater.inflate(R.layout.jgo_video_player, null, false)
            // The `!!` throws if the inflated layout lacks either id.
            val toolbar: Toolbar = dialogView.findViewById<Toolbar>(R.id.toolbar)!!
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            val videoView: JGOVideoView = dialogView.findViewById<JGOVideoView>(R.id.video)!!
            val dialog = Dialog(activity, R.style.FullScreenVideo)
            dialog.setContentView(dialogView)
            // With controls off, the back key can't cancel the dialog and the toolbar is hidden.
            // Closing is then left to the callbacks that hold the dialog.
            dialog.setCancelable(controls)
            dialog.setOnDismissListener(DismissResumeListener(continuation, 1))
            toolbar.isVisible = controls
            toolbar.setNavigationOnClickListener { dialog.dismiss() }
            // A mutable flag held by reference, so both callbacks below read and write the same
            // value.
            val isPlaying = Ref.BooleanRef()

            videoView.setGravity(JGOImageGravity.CONTAIN)
            // Volume 0f mutes playback, and 1f plays at full volume.
            videoView.player.volume = if (audioEnabled) 1f else 0f
            videoView.autoplay = true
            videoView.setUseController(controls)
            videoView.onIsPlayingChanged = DialogDismisser(isPlaying, controls, dialog)
            videoView.onError = PlaybackErrorHandler(renderer, isPlaying, path)

            // The dialog is shown before the source is set, so the video view is already in a
            // window when loading starts.
            dialog.show()
            videoView.setSource(path)
        }
        return Unit
    }
}

/**
 * The player a play-video action opens on [resource], with its controls so that the user can close
 * it. It shows in [requestOrientation], the orientation the activity already has.
 */
@Suppress("UNUSED_PARAMETER")
fun JGOFullScreenVideo(resource: String, includeAudio: Boolean, requestOrientation: Int): FullScreenVideo =
    FullScreenVideo(path = resource, controls = true, audioEnabled = includeAudio)
