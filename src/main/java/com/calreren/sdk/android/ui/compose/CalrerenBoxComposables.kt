package com.calreren.sdk.android.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.android.ui.view.DestinationWebView as JGOWebView
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.JGOBarcodeFormat
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.ui.JGOAnimationViewModel
import com.calreren.sdk.ui.JGOBarcodeViewModel
import com.calreren.sdk.ui.JGOCameraViewModel
import com.calreren.sdk.ui.JGODatePickerViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.ui.JGOImageViewModel
import com.calreren.sdk.ui.JGOLottieViewModel
import com.calreren.sdk.ui.JGOMapViewModel
import com.calreren.sdk.ui.JGOPdfViewModel
import com.calreren.sdk.ui.JGOVideoViewModel
import com.calreren.sdk.ui.JGOWebViewModel
import com.calreren.sdk.ui.compose.ComposeStateHolder
import com.calreren.sdk.ui.compose.ImageViewState
import com.calreren.sdk.ui.compose.jgoBoxModifier
import com.calreren.sdk.ui.compose.rememberViewState
import com.calreren.sdk.util.HexColor

/*
 * The composables CalrerenBox picks for the kinds of box that Android draws itself. Each remembers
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

/** How an image of the given gravity fills its box. */
private fun JGOImageGravity?.contentScale(): ContentScale = when (this) {
    JGOImageGravity.CONTAIN -> ContentScale.Fit
    JGOImageGravity.STRETCH -> ContentScale.FillBounds
    JGOImageGravity.NATURAL -> ContentScale.None
    else -> ContentScale.Crop
}

/** An image box: the loaded image, scaled by its gravity; nothing before it has loaded. */
fun CalrerenAndroidImage(viewModel: JGOImageViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -1802204129, viewModel, { c, f -> CalrerenAndroidImage(viewModel, c, f) }) {
        val state = rememberViewState(viewModel, ::ImageViewState, composer, 48)
        val image = state.image.value
        if (state.isVisible() && image is ImageLoaded) {
            val scale = (state.gravity.value as JGOImageGravity?).contentScale()
            invokeComposable(composer, 0) {
                coil3.compose.AsyncImage(image.url, null, jgoBoxModifier(state), contentScale = scale)
            }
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

/** A barcode box: the barcode of its value in its format and colour. */
fun CalrerenBarcode(viewModel: JGOBarcodeViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, 1189823419, viewModel, { c, f -> CalrerenBarcode(viewModel, c, f) }) {
        val state = rememberViewState(viewModel, composer)
        val format = state.format.value as JGOBarcodeFormat
        val content = state.value.value as String
        val color = state.color.value as HexColor
        boxView(state, composer, { BarcodeImageView(it, null) }) { view ->
            view.format = format
            view.content = content
            view.setColor(color)
            view.renderBarcode()
        }
    }

/** A map box: its frame, in which the map is drawn. */
fun CalrerenMap(viewModel: JGOMapViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -1284436521, viewModel, { c, f -> CalrerenMap(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, ::ComposeStateHolder, composer, 48), composer)
    }

/** A web box: a web view showing the box's destination. */
fun CalrerenWeb(viewModel: JGOWebViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, 455915347, viewModel, { c, f -> CalrerenWeb(viewModel, c, f) }) {
        val state = rememberViewState(viewModel, composer)
        val destination = state.holder.value as Destination?
        boxView(state, composer, { JGOWebView(it) }) { view -> view.setDestination(destination) }
    }

/** An embed box: its frame, in which the embedded scene's boxes are laid out. */
fun CalrerenEmbed(viewModel: JGOEmbedViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -1466813046, viewModel, { c, f -> CalrerenEmbed(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, composer), composer)
    }

/** A PDF box: its frame, in which the document's pages are laid out. */
fun CalrerenPdf(viewModel: JGOPdfViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, 1397436601, viewModel, { c, f -> CalrerenPdf(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, ::ComposeStateHolder, composer, 48), composer)
    }

/** A Lottie box: its frame, in which the animation plays. */
fun CalrerenLottie(viewModel: JGOLottieViewModel, composer: Composer, changed: Int): Unit =
    boxGroup(composer, changed, -1956140085, viewModel, { c, f -> CalrerenLottie(viewModel, c, f) }) {
        boxFrame(rememberViewState(viewModel, composer), composer)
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
