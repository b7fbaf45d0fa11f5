package com.calreren.sdk.ui.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import com.calreren.sdk.box.JGOScrollSnap
import com.calreren.sdk.ui.BackHandlerViewModel
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.CanvasViewModel
import com.calreren.sdk.ui.ContainerViewModel
import com.calreren.sdk.ui.EmbedViewModel
import com.calreren.sdk.ui.HostedViewModel
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.LottieViewModel
import com.calreren.sdk.ui.NativeViewModel
import com.calreren.sdk.ui.StatefulViewModel
import com.calreren.sdk.ui.ViewState
import com.calreren.sdk.ui.ZoomableImageViewModel

/*
 * The names the Android layers (android/ui/compose: ComposeLayersKt.kt,
 * ComposeContentLambda.kt, ComposeDispatchFunction.kt) give to the view states and helpers of this
 * package. Each layer remembers the view state of its kind with rememberViewState.
 */

/** The view state of a signature box: its pad's colour, alpha and line width, its capture and clear. */
internal typealias SignatureStateHolder = TextFieldViewState

/** A signature box's view state, as the collector of its background colour reads it. */
internal typealias ComposeBoxModel = TextFieldViewState

/** A box's view state, as the press of its frame reads the box from it. */
typealias BoxHolder = ComposeStateHolder

/** A replicator's view state, as the choice of its lazy state reads its layout and spans. */
internal typealias ReplicatorState = JGOReplicatorViewState

/** The view state of a layer, made by factory for viewModel when there is none; see [rememberViewState]. */
private fun <VM : StatefulViewModel, S : ViewState> rememberLayerState(viewModel: VM, factory: (VM) -> S, composer: Composer): S =
    rememberViewState(viewModel, factory, composer, 48)

/** The annulus layer's view state: the ring's parameters. */
fun rememberGroupState(viewModel: CanvasViewModel, composer: Composer): ComposeCallbackState =
    rememberLayerState(viewModel, ::ComposeCallbackState, composer)

/** The barcode layer's view state: format, value and colour. */
fun rememberImageState(viewModel: NativeViewModel, composer: Composer): BarcodeState =
    rememberLayerState(viewModel, ::BarcodeState, composer)

/** The embed layer's view state. */
fun rememberTopViewState(viewModel: EmbedViewModel, composer: Composer): ListPickerState =
    rememberLayerState(viewModel, ::ListPickerState, composer)

/** The back button layer's view state: whether the box is visible. */
fun rememberWebViewState(viewModel: BackHandlerViewModel, composer: Composer): ComposeStateHolder =
    rememberLayerState(viewModel, ::ComposeStateHolder, composer)

/** The Lottie layer's view state: the animation's source, progress and dynamic properties. */
fun rememberSwitchState(viewModel: LottieViewModel, composer: Composer): ScrollableState =
    rememberLayerState(viewModel, ::ScrollableState, composer)

/** The web view layer's view state: the page the view shows. */
fun rememberHostedViewState(viewModel: HostedViewModel, composer: Composer): ComposeHolderState =
    rememberLayerState(viewModel, ::ComposeHolderState, composer)

/** The zoomable image layer's view state: the image to zoom. */
fun rememberZoomableImageState(viewModel: ZoomableImageViewModel, composer: Composer): ComposeActionState =
    rememberLayerState(viewModel, ::ComposeActionState, composer)

/** The view state that factory (a merged lambda class of the layers) makes for viewModel; see [rememberViewState]. */
@Suppress("UNCHECKED_CAST")
fun <VM : StatefulViewModel> rememberViewModel(viewModel: VM, factory: (Any?) -> Any?, composer: Composer, changed: Int): Any? =
    rememberViewState(viewModel, factory as (VM) -> ViewState, composer, changed)

/** The image layer's image and frame, with content after the image: see [CalrerenImage]. */
fun ContainerLayout(viewModel: ContainerViewModel, content: ComposableLambda, composer: Composer, changed: Int) =
    CalrerenImage(viewModel, content, composer, changed)

/** The padding of edges, in dp. */
internal fun toPaddingValues(edges: JGOEdges): PaddingValues = edges.toPaddingValues()

/** A box's frame as its layer's gestures take it: see [jgoBoxModifier]. */
@Composable
internal fun profillableGestures(state: ComposeStateHolder, useAbsolute: Boolean): Modifier = jgoBoxModifier(state, useAbsolute)

/** The scrolling frame of a replicator that lays its items out itself: see [scrollingModifier]. */
@Composable
internal fun containerModifier(state: ReplicatorViewState): Modifier = scrollingModifier(state)

/** The modifier of a replicator's vertical lazy list: the list draws no decoration of its own. */
internal fun Modifier.verticalPagerContainerModifier(state: LazyListState, reverse: Boolean): Modifier = this

/** The modifier of a replicator's horizontal lazy list: the list draws no decoration of its own. */
internal fun Modifier.horizontalPagerContainerModifier(state: LazyListState, reverse: Boolean): Modifier = this

/** Whether a replicator lists its items from the end. */
internal fun resolveReversed(reversed: State<Boolean>): Boolean = reversed.value

/** How a lazy list flings with snap: see [JGOScrollSnap.toFlingBehavior]. */
@Composable
internal fun getSnapOverrideIfSpecified(snap: JGOScrollSnap, state: LazyListState): FlingBehavior =
    snap.toFlingBehavior(state, currentComposer)

/** Draws box: see [renderViewModel]. */
@Composable
internal fun render(box: BoxItem) = renderViewModel(box, currentComposer, 0)

/**
 * The items of a replicator's lazy list (kind 0), lazy grid (kind 1) or lazy row (any other kind):
 * see [LazyItemsBuilder], [LazyGridItemsBuilder] and [LazyRowItemsBuilder].
 */
@Suppress("UNCHECKED_CAST")
internal fun <S> LazyItemsBuilder(state: JGOReplicatorViewState, kind: Int): S.() -> Unit = when (kind) {
    0 -> LazyItemsBuilder(state)
    1 -> LazyGridItemsBuilder(state)
    else -> LazyRowItemsBuilder(state)
} as S.() -> Unit
