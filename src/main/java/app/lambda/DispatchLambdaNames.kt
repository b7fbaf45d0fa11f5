package app.lambda

import androidx.compose.runtime.MutableState
import app.state2.OrderedStore
import com.calreren.android.SoundManager
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.SceneAudio
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.compose.ComposeHolderState
import com.calreren.sdk.ui.compose.ImageComposeState

/*
 * The members DispatchLambda reads under other names than the project's classes give them, and
 * the refusal of what its kinds would take from code that is not part of the build.
 */

/** The layout's padding: its insets. */
internal fun PaddingSpec.resolvedPadding(): JGOEdges = insets

/** The text the barcode encodes. */
internal var BarcodeImageView.data: String
    get() = content
    set(value) {
        content = value
    }

/** The page a web box shows, which its view state holds. */
@Suppress("UNCHECKED_CAST")
internal val ComposeHolderState.destination: MutableState<Destination?>
    get() = holder as MutableState<Destination?>

/** The sound pool the scene's sounds play in, once one is made. */
internal val SceneAudio.player: SoundManager? get() = streams

/** Whether the video starts playing on its own once it is ready and visible. */
internal fun JGOVideoView.setAutoplay(value: Boolean) {
    autoplay = value
}

/* A video's state (VideoState), by the attributes LinkedBoxBinder kinds 19 to 24 write to its fields. */

/** Whether the video plays on its own (the box's autoplay). */
internal val ImageComposeState.autoplay: MutableState<Any?> get() = visible2

/** The video's URL. */
internal val ImageComposeState.source: MutableState<Any?> get() = url

/** Whether the player shows its controls. */
internal val ImageComposeState.useController: MutableState<Any?> get() = failed

/** The video's volume, 0 to 1. */
internal val ImageComposeState.volume: MutableState<Any?> get() = scale2

/** Whether the video starts again when it ends. */
internal val ImageComposeState.loop: MutableState<Any?> get() = loading2

/** Lottie's dynamic layers by exact layer path ("/a/b"). */
@Suppress("UNCHECKED_CAST")
internal val OrderedStore.byPath: MutableMap<String, Any> get() = entries as MutableMap<String, Any>

/** Lottie's dynamic layers whose path has a wildcard ("*" or "**"), with that path, in the order given. */
@Suppress("UNCHECKED_CAST")
internal val OrderedStore.byPattern: MutableList<Pair<List<String>, Any>> get() = order as MutableList<Pair<List<String>, Any>>

/** Puts text in the field as typing does (autofill): it becomes the field's value and its views show it. */
internal fun FormTextFieldBox.setTextValue(text: String) = setValueFromUser(text)

/** The field's text changed since it got focus; losing focus then applies it (FocusChangeHandler). */
internal var FormTextFieldBox.textChanged: Boolean
    get() = focusedFlag
    set(value) {
        focusedFlag = value
    }

/**
 * Whether a changed text is applied at once: when the field has no focus, since no loss of focus
 * will apply it later.
 */
internal val FormTextFieldBox.liveUpdates: Boolean get() = focusedAttr.value != true

/** Applies the field's value (value, or the current one for null): the field is validated, as when it loses focus. */
internal fun FormTextFieldBox.commit(value: String?) {
    applyValue(value ?: currentValue.get() as String? ?: "")
}

/** Refuses what a kind would take from code that is not part of the build (named by what). */
internal fun notInBuild(what: String): Nothing =
    throw UnsupportedOperationException("$what is not part of the build")
