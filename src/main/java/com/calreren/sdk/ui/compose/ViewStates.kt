package com.calreren.sdk.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.JGOTransitionViewModel

/*
 * The view states the box composables remember, under the names the composables give them. Each
 * is the Compose state class its box writes to; a name the composable reads that the state class
 * keeps under another name is given below as a property.
 */

typealias AnimationViewState = ComposeStateHolder
typealias BarcodeViewState = BarcodeState
typealias CameraViewState = ComposeStateHolder
typealias DatePickerViewState = ComposeStateHolder
typealias EmbedViewState = ListPickerState
typealias GradientViewState = NullableSelectionState
typealias ImageViewState = ImageBoxState
typealias LottieViewState = ComposeStateHolder
typealias NativeViewState = ImageComposeState
typealias ProgressViewState = ColorPickerState
typealias RadialGradientViewState = NullableValueState
internal typealias ReplicatorViewState = JGOReplicatorViewState
internal typealias SainViewState = TextFieldViewState
typealias SliderViewState = PullRefreshState
typealias SwitchViewState = ToggleBooleanState
typealias VideoViewState = ImageComposeState
typealias WebViewState = ComposeHolderState
typealias ZoomImageViewState = ComposeActionState

/** The linear gradient the box draws, null for none. */
val NullableSelectionState.gradient: MutableState<Any?> get() = selection

/** The radial gradient the box draws, null for none. */
val NullableValueState.gradient: MutableState<Any?> get() = value

/** How the image fills the box. */
val ImageBoxState.imageGravity: MutableState<Any?> get() = gravity

/** Where the image sits in the box. */
val ImageBoxState.imagePosition: MutableState<Any?> get() = position

/** Whether and how the image tiles. */
val ImageBoxState.imageRepeat: MutableState<Any?> get() = repeat

/** The image to show. */
val ImageBoxState.imageSource: MutableState<Any?> get() = image

/** The slider's colours and steps. */
val PullRefreshState.style: MutableState<Any?> get() = value

/** The switch's thumb and track colours. */
val ToggleBooleanState.style: MutableState<Any?> get() = value

/** The colour of the typed text. */
val TextFieldState.textColor: MutableState<Any?> get() = color

/** The font of the typed text. */
val TextFieldState.font: MutableState<Any?> get() = hint

/** The layout the field's decoration box pads its text by, null before the box is laid out. */
val TextFieldState.decorations: com.calreren.sdk.ui.TextFieldDecorations? get() = currentSelection()

typealias TextViewState = BorderedComposeState

/** The text box's text and font. */
val BorderedComposeState.params: MutableState<Any?> get() = content

/** The colour of the text. */
val BorderedComposeState.textColor: MutableState<Any?> get() = background

/** The text's shadow. */
val BorderedComposeState.shadow: MutableState<Any?> get() = border

/** Brings a focused text field into view and reports its focus to the box. */
internal typealias FocusBringIntoView = FocusChangeHandler

/**
 * The state of a transition box: the content it shows, which carries the transition it enters with.
 */
class TransitionViewState(viewModel: JGOTransitionViewModel) : ComposeStateHolder(viewModel) {
    val content = mutableStateOf<Any?>(null)
}

/** The autofill modifier (kind 0) and the tiled image (other kinds) of a box: see [ComposeFunction]. */
typealias BoxContentLambda = ComposeFunction

/** Where a snapping list rests an item: at the start (0) or end (1) edge; see [SnapOffsetProvider]. */
typealias EdgeSnapPosition = SnapOffsetProvider

/** The view state of a container box (flex, scroll, submit button): its scroll position; these boxes take it as a UiTargetAlias. */
typealias ContainerViewState = SimpleComposeNode

/** What a container box draws in its frame: its children, in a frame that scrolls along the box's scroll directions. */
internal typealias ContainerContent = ListContentComposable

/**
 * The state a video view is updated from: ImageComposeState, which LinkedBoxBinder kinds 19 to 24
 * fill from the video box; DispatchLambda kind 21 reads its fields under the box's attribute names.
 */
typealias VideoState = ImageComposeState

/** The slide offsets of the content transitions that negate the full size: kinds 0 to 2 of [LambdaDispatcher]. */
typealias SlideOffsetLambda = LambdaDispatcher
