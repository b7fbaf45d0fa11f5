package com.calreren.sdk.android.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.ui.JGOAnimationViewModel
import com.calreren.sdk.ui.JGOCameraViewModel
import com.calreren.sdk.ui.JGODatePickerViewModel
import com.calreren.sdk.ui.JGOMapViewModel
import com.calreren.sdk.ui.JGOVideoViewModel
import com.calreren.sdk.ui.compose.ComposeStateHolder
import com.calreren.sdk.ui.compose.jgoBoxModifier
import com.calreren.sdk.ui.compose.rememberViewState

/*
 * The composables CalrerenBox picks for the kinds of box that Android draws itself and that no layer
 * of ComposeLayersKt.kt draws (the others are in CalrerenBoxLayers.kt). Each remembers
 * the view state of its view model, skips when neither changed, draws nothing while the box is
 * hidden and otherwise fills the box's frame (jgoBoxModifier) with its content.
 */

/**
 * Runs one pass of a box composable: opens its restart group, skips when the view model did not
 * change, and lets the group restart through restart with the same view model.
 */
private inline fun boxGroup(
    composer: Composer,
    changed: Int,
    key: Int,
    viewModel: Any,
    noinline restart: (Composer, Int) -> Unit,
    body: () -> Unit,
) {
    composer.startRestartGroup(key)
    if ((((if (composer.changed(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        body()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> restart(c, changed or 1) }
}

/** The box's frame alone: its position, size, background, border and clicks. */
private fun boxFrame(state: ComposeStateHolder, composer: Composer) {
    if (state.isVisible()) {
        invokeComposable(composer, 0) { Box(jgoBoxModifier(state)) }
    }
}

/** Hosts an Android view in the box's frame, updated from the view state on each pass. */
private fun <V : android.view.View> boxView(
    state: ComposeStateHolder,
    composer: Composer,
    factory: (Context) -> V,
    update: (V) -> Unit,
) {
    if (state.isVisible()) {
        invokeComposable(composer, 0) { AndroidView(factory, jgoBoxModifier(state), update) }
    }
}

/** A video box: an ExoPlayer view playing the box's URL with its gravity. */
fun CalrerenVideo(viewModel: JGOVideoViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, 1630275734, viewModel, { c, f -> CalrerenVideo(viewModel, c, f) }) {
        val state = rememberViewState(viewModel, composer)
        val url = state.url.value as String?
        val gravity = state.gravity.value as JGOImageGravity?
        boxView(state, composer, { JGOVideoView(it) }) { view ->
            // The source is set again only when the URL changes, so playback is not restarted.
            if (!url.isNullOrEmpty() && view.tag != url) {
                view.tag = url
                view.setSource(url)
            }
            if (gravity != null) view.setGravity(gravity)
        }
    }

/** An animation box: its frame, which the box's animations move, scale and fade. */
fun CalrerenAnimation(viewModel: JGOAnimationViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -545009162, viewModel, { c, f -> CalrerenAnimation(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, composer), composer)
    }

/** A map box: its frame, in which the map is drawn. */
fun CalrerenMap(viewModel: JGOMapViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -1284436521, viewModel, { c, f -> CalrerenMap(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, ::ComposeStateHolder, composer, 48), composer)
    }

/** A camera box: its frame, over which the camera preview is shown. */
fun CalrerenCamera(viewModel: JGOCameraViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, 2035712044, viewModel, { c, f -> CalrerenCamera(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, ::ComposeStateHolder, composer, 48), composer)
    }

/** A date picker box: its frame, which opens the picker dialog when tapped. */
fun CalrerenDatePicker(viewModel: JGODatePickerViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -678196775, viewModel, { c, f -> CalrerenDatePicker(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, composer), composer)
    }
