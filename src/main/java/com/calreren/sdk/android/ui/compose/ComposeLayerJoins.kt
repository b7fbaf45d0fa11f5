package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.ButtonBox
import com.calreren.sdk.box.OnPressAction
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.AccessibilityTraits
import com.calreren.sdk.ui.BackHandlerViewModel
import com.calreren.sdk.ui.BoxViewModel
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.UiElementN
import com.calreren.sdk.ui.compose.ComposeStateHolder
import com.calreren.sdk.ui.compose.JGOReplicatorViewState
import com.calreren.sdk.ui.compose.ScrollableState
import com.calreren.sdk.ui.compose.TextFieldViewState
import com.calreren.sdk.util.JGOLogLevel
import io.github.joelkanyi.sain.SignatureState
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8

/*
 * What the layers (ComposeLayersKt.kt, ComposeContentLambda.kt,
 * ComposeDispatchFunction.kt) call in this package under other names than the classes of the
 * project give them.
 */

/** The image layer's content, after the image: it reports the image's natural size (see [ImageLayerContent]). */
typealias ContainerContent = ImageLayerContent

/** The zoomable image (kind 0) and the signature pad (kind 1) in their layer's frame: see [BoxContentCallback]. */
typealias BoxContentLambda = BoxContentCallback

/** The back press of a hardware back button box: runs the box's action, if it has one (LambdaInvoker kind 24). */
internal fun backButtonAction(viewModel: BackHandlerViewModel): () -> Unit = {
    val box = viewModel as ButtonBox
    val action = box.action
    if (action != null) {
        box.scene.services.fileSystem.enqueue(action)
    }
}

/** The Lottie animation's source (the box's animationSrc). */
internal val ScrollableState.unmatchedBlock: MutableState<Any?> get() = scrollTarget

/** The Lottie animation's dynamic properties, by layer path. */
internal val ScrollableState.dynamicProperties: MutableState<Any?> get() = scrollItems

/** The Lottie animation's progress, 0 to 1. */
internal val ScrollableState.progress: MutableState<Any?> get() = scrollOffset

/** The progress a Lottie painter draws: the state's, kept within 0 to 1 (LambdaInvoker kind 25). */
internal fun lottieProgress(state: ScrollableState): () -> Float = {
    (state.progress.value as Number).toFloat().coerceIn(0.0f, 1.0f)
}

/** What an accessibility service reads for the box. */
internal val ComposeStateHolder.accessibilityTraits: State<AccessibilityTraits?> get() = accessibility

/** The text an accessibility service reads. */
internal val AccessibilityTraits.descriptionString: String? get() = label

/** The box's layout, whose insets pad a pager's pages; null before the box is laid out. */
internal fun ComposeStateHolder.paddingSpec(): PaddingSpec? = currentSelection()

/** The layout's insets. */
internal fun PaddingSpec.insets(): JGOEdges = insets

/** The insets of the layout a state holds; null while it holds none. */
internal val State<PaddingSpec?>.insets: JGOEdges? get() = value?.insets

/** The capture of a signature pad: its picture as a JPEG file on its background, by options. */
internal fun signatureCapture(
    signatureState: SignatureState,
    lineColor: MutableState<Color>,
): suspend (JGOCaptureOptions) -> String? = { options -> captureSignature(options, signatureState, lineColor) }

/** A signature field's background colour (the box's bgColor, not its ink), as the layer's collector reads it. */
internal val TextFieldViewState.currentValue: State<*> get() = backgroundColor

/** The rows of a replicator's grid (the span across its scroll axis) and its columns. */
internal val JGOReplicatorViewState.rowCount: State<Int> get() = crossSpan
internal val JGOReplicatorViewState.columnCount: State<Int> get() = span
internal val JGOReplicatorViewState.numberOfColumns: State<Int> get() = span

/** Keeps the replicator's scroll fraction: see [JGOReplicatorViewState.monitorScroll]. */
@Composable
internal fun JGOReplicatorViewState.attachProtocol() = monitorScroll()

/** One page of a pager box, in the pager's page slot: see [PdfPagerContent]'s pager page. */
@Composable
internal fun PagerPage(pagerState: PagerState, viewModel: BoxViewModel, page: Int) {
    PdfPagerContent(4, pagerState, viewModel).invoke(null, page, currentComposer, 0)
}

/** The attributes the layers write by name. */
internal object UiFlag {
    object Pager {
        /** The page a pager shows: a page index as a string, or a page's id. */
        val CurrentPage = JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE
    }
}

/** Sets the pager's attribute key to value, as an action does. */
internal fun UiElementN.setFlagValue(key: JGONodeAttributeKey, value: Any?) = (this as BaseBox).setAttribute(key, value)

/** Logs message at level through the SDK's logger. */
internal fun JGOLogger.logVerbose(level: JGOLogLevel, message: () -> String) = log(level, message)

/** The scene's action queue, which runs the actions of boxes. */
internal val BoxServices.actions: ActionQueue get() = fileSystem

/** Runs a box's press action: queues it. */
internal fun ActionQueue.run(action: com.calreren.sdk.actiondata.ActionMarker) = enqueue(action)

/** Queues a press that asks for confirmation first. */
internal fun ActionQueue.enqueue(action: OnPressAction) = enqueueAction(action)

/** Whether source starts an SVG document: "<" first and "<svg" within its first kilobyte. */
internal fun isSvgSource(source: BufferedSource): Boolean =
    source.rangeEquals(0, "<".encodeUtf8()) && source.indexOf("<svg".encodeUtf8()).let { it in 0 until 1024 }

/**
 * The content as a function of the composer and the changed flags, for composableLambda. The class
 * implements a composable function type, which the Compose compiler turns into Function2 without
 * the erased invoke that a caller of a Function2 reaches (AbstractMethodError), so it is called
 * through its own invoke.
 */
internal fun ComposeContentLambda.asContent(): (androidx.compose.runtime.Composer, Int) -> Unit =
    { composer, changed -> invokeComposable(composer, changed) { this() } }
