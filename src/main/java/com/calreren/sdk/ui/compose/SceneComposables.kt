package com.calreren.sdk.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.unit.dp
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.android.ui.compose.CalrerenAndroidImage
import com.calreren.sdk.android.ui.compose.CalrerenAnimation
import com.calreren.sdk.android.ui.compose.CalrerenBarcode
import com.calreren.sdk.android.ui.compose.CalrerenCamera
import com.calreren.sdk.android.ui.compose.CalrerenDatePicker
import com.calreren.sdk.android.ui.compose.CalrerenEmbed
import com.calreren.sdk.android.ui.compose.CalrerenLottie
import com.calreren.sdk.android.ui.compose.CalrerenMap
import com.calreren.sdk.android.ui.compose.CalrerenPdf
import com.calreren.sdk.android.ui.compose.CalrerenVideo
import com.calreren.sdk.android.ui.compose.CalrerenWeb
import com.calreren.sdk.android.ui.compose.invokeComposable
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOReplicatorBox
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.JGOAnimationViewModel
import com.calreren.sdk.ui.JGOBarcodeViewModel
import com.calreren.sdk.ui.JGOBoxViewModel
import com.calreren.sdk.ui.JGOCameraViewModel
import com.calreren.sdk.ui.JGODatePickerViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.ui.JGOGradientViewModel
import com.calreren.sdk.ui.JGOImageViewModel
import com.calreren.sdk.ui.JGOIncludeSceneViewModel
import com.calreren.sdk.ui.JGOLottieViewModel
import com.calreren.sdk.ui.JGOMapViewModel
import com.calreren.sdk.ui.JGOOverlay
import com.calreren.sdk.ui.JGOPdfViewModel
import com.calreren.sdk.ui.JGOProgressViewModel
import com.calreren.sdk.ui.JGORadialGradientViewModel
import com.calreren.sdk.ui.JGOReplicatorViewModel
import com.calreren.sdk.ui.JGORootSceneViewModel
import com.calreren.sdk.ui.JGOSplash
import com.calreren.sdk.ui.JGOSwitchViewModel
import com.calreren.sdk.ui.JGOTextViewModel
import com.calreren.sdk.ui.JGOContainerViewModel
import com.calreren.sdk.ui.JGOTransitionViewModel
import com.calreren.sdk.ui.JGOVideoViewModel
import com.calreren.sdk.ui.JGOWebViewModel
import com.calreren.sdk.ui.ReplicatorViewModel
import com.calreren.sdk.ui.ScrollModel
import com.calreren.sdk.ui.StatefulViewModel
import com.calreren.sdk.ui.UiElementG
import com.calreren.sdk.ui.UiListenable
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.ui.ThemeSpec
import com.calreren.sdk.ui.ViewState
import com.calreren.sdk.ui.VisibilityState

/*
 * The composables that draw a scene: CalrerenBox picks the composable of a box by its view model,
 * CalrerenSplash draws the app's splash or root scene, CalrerenLoadingIndicator the loading
 * overlay and CalrerenScrollContainer the frame a scrolling box lays its content in. Each takes
 * the composer and the changed flags, as the code that drives the composer by hand calls them.
 */

/**
 * Draws the box of viewModel with the composable of its kind. The kinds Android draws itself go
 * to their composables; the others draw their frame (see [jgoBoxModifier]) with what they hold:
 * a text box its text, a text field its editable text, a switch its toggle, a transition box its
 * included scene, a replicator its items and any other box its child boxes. Each remembers the view
 * state its box writes its attributes to.
 */
fun CalrerenBox(viewModel: JGOBoxViewModel, composer: Composer, changed: Int) {
    when (viewModel) {
        is JGOImageViewModel -> CalrerenAndroidImage(viewModel, composer, changed)
        is JGOVideoViewModel -> CalrerenVideo(viewModel, composer, changed)
        is JGOAnimationViewModel -> CalrerenAnimation(viewModel, composer, changed)
        is JGOBarcodeViewModel -> CalrerenBarcode(viewModel, composer, changed)
        is JGOMapViewModel -> CalrerenMap(viewModel, composer, changed)
        is JGOWebViewModel -> CalrerenWeb(viewModel, composer, changed)
        is JGOEmbedViewModel -> CalrerenEmbed(viewModel, composer, changed)
        is JGOPdfViewModel -> CalrerenPdf(viewModel, composer, changed)
        is JGOLottieViewModel -> CalrerenLottie(viewModel, composer, changed)
        is JGOCameraViewModel -> CalrerenCamera(viewModel, composer, changed)
        is JGODatePickerViewModel -> CalrerenDatePicker(viewModel, composer, changed)
        else -> invokeComposable(composer, changed) { BoxOfKind(viewModel) }
    }
}

/** The box of a kind that has no composable of its own: see [CalrerenBox]. */
@Composable
private fun BoxOfKind(viewModel: JGOBoxViewModel) {
    when (viewModel) {
        is JGOTextViewModel -> {
            val state = rememberViewState(viewModel, ::TextViewState)
            Frame(state) { (state.params.value as TextParams?)?.let { TextOf(it, state.textColor.value as HexColor) } }
        }
        is JGOTransitionViewModel -> {
            val state = rememberViewState(viewModel, ::TransitionViewState)
            Frame(state) {
                (state.content.value as JGOIncludeSceneViewModel?)?.let { BoxItemOf(it.rootBox) }
            }
        }
        is JGOReplicatorViewModel -> {
            val density = LocalDensity.current
            val scope = rememberCoroutineScope()
            val state = rememberViewState(viewModel) {
                JGOReplicatorViewState(it as ReplicatorViewModel, density, scope)
            }
            Frame(state) { ReplicatedItems(state) }
        }
        is JGOContainerViewModel -> FrameWithChildren(viewModel, ::ContainerViewState)
        // A text field (TEXTFIELD, TEXTAREA) takes input; a hidden field (isEnabled2 false) shows nothing.
        is UiToggleable -> if (viewModel.isEnabled2()) {
            val state = rememberViewState(viewModel, ::TextFieldState)
            Frame(state) { TextFieldContent(viewModel, state) }
        }
        is JGOGradientViewModel -> FrameWithChildren(viewModel, ::NullableSelectionState)
        is JGORadialGradientViewModel -> FrameWithChildren(viewModel, ::NullableValueState)
        is JGOProgressViewModel -> FrameWithChildren(viewModel, ::ColorPickerState)
        is JGOSwitchViewModel -> {
            val state = rememberViewState(viewModel, ::ToggleBooleanState)
            Frame(state) { SwitchContent(viewModel, state) }
        }
        is StatefulViewModel -> FrameWithChildren(viewModel) { ComposeStateHolder(it as BoxItem) }
        // A form's submit button draws as a container: its frame takes its press.
        is UiElementG -> FrameWithChildren(viewModel) { ContainerViewState(it as BoxItem) }
        // A box that keeps no view state still shows what it holds.
        else -> Box { ChildrenOf(viewModel) }
    }
}

/** The box's frame, drawn only while the box is visible, with content inside. */
@Composable
private fun Frame(state: ComposeStateHolder, content: @Composable () -> Unit) {
    if (state.isVisible()) {
        Box(jgoBoxModifier(state)) { content() }
    }
}

/** The frame of viewModel's box, with its view state made by factory, holding its child boxes. */
@Composable
private fun <VM : UiListenable> FrameWithChildren(viewModel: VM, factory: (VM) -> ComposeStateHolder) {
    val state = rememberViewState<VM, ViewState>(viewModel, factory) as ComposeStateHolder
    Frame(state) { ChildrenOf(viewModel) }
}

/** The child boxes of the box of viewModel, each drawn by its own composable. */
@Composable
private fun ChildrenOf(viewModel: Any) {
    (viewModel as? BaseBox)?.childBoxes()?.forEach { BoxItemOf(it) }
}

/** Draws item: see [renderViewModel]. */
@Composable
private fun BoxItemOf(item: BoxItem) = renderViewModel(item, currentComposer, 0)

/** The text of a text box, in its colour and the style that its size was measured in. */
@Composable
private fun TextOf(params: TextParams, color: HexColor) {
    Text(params.text, style = params.toTextStyle(LocalFontProvider.current).copy(color = color.toComposeColor()))
}

/** The items of a replicator, in a list along its layout: down for a vertical or column one. */
@Composable
private fun ReplicatedItems(state: JGOReplicatorViewState) {
    val items = state.items.value
    when (state.layout.value) {
        JGOReplicatorBox.ReplicationLayout.VERTICAL, JGOReplicatorBox.ReplicationLayout.COLUMN ->
            LazyColumn { items(items) { BoxItemOf(it.value) } }
        else -> LazyRow { items(items) { BoxItemOf(it.value) } }
    }
}

/**
 * The app's layout: for a root scene, the scene, turned in by its transition (see
 * [animatedTransitionContent]) when it replaces another; for the splash, its spinner in its
 * colour a little below the middle of the screen; nothing for null.
 */
fun CalrerenSplash(splash: ThemeSpec?, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { Splash(splash) }

@Composable
private fun Splash(splash: ThemeSpec?) {
    when (splash) {
        is JGORootSceneViewModel -> AnimatedContent(
            targetState = splash,
            modifier = Modifier.fillMaxSize(),
            // The content turns itself, so the two scenes neither fade nor slide.
            transitionSpec = { EnterTransition.None togetherWith ExitTransition.None },
            label = "scene",
            content = animatedTransitionContent<JGORootSceneViewModel>(splash.transition) { scene ->
                BoxItemOf(scene.rootBox)
            },
        )
        is JGOSplash -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The spacers' weights set the spinner's place in the column.
            Spacer(Modifier.weight(0.8f))
            CircularProgressIndicator(color = splash.progressBarColor.toComposeColor())
            Spacer(Modifier.weight(0.165f))
        }
        else -> Unit
    }
}

/**
 * The loading overlay while loadingIndicator is one: a dimmed screen that takes every tap, with a
 * card in its middle that holds a spinner and the overlay's message, if it has one. Nothing for
 * any other state.
 */
fun CalrerenLoadingIndicator(loadingIndicator: VisibilityState, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { LoadingIndicator(loadingIndicator) }

@Composable
private fun LoadingIndicator(loadingIndicator: VisibilityState) {
    if (loadingIndicator !is JGOOverlay) return
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier.fillMaxSize()
            // The taps are taken so the screen below does not get them while it loads.
            .clickable(interactionSource = interactionSource, indication = null) {}
            .background(Color(0, 0, 0, 85)),
    ) {
        val shape = RoundedCornerShape(8.dp)
        val colors = MaterialTheme.colors
        Column(
            Modifier.align(Alignment.Center).shadow(4.dp, shape).background(colors.surface, shape).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = colors.primary)
            val message = loadingIndicator.message
            if (!message.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(message, color = colors.onSurface)
            }
        }
    }
}

/**
 * The frame a scrolling box lays its content in: a box with modifier that holds content, which
 * the scroll box's own modifier scrolls.
 */
fun CalrerenScrollContainer(
    @Suppress("UNUSED_PARAMETER") scrollModel: ScrollModel,
    modifier: Modifier,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer, changed) {
    Box(modifier) { content.invoke(currentComposer, 0) }
}

/**
 * Registers a text measurer of the composition's density, font family resolver and font loader
 * with host, so boxes measure their text as the composition draws it. A new measurer is made and
 * registered when the density or the resolver changes; it is withdrawn when the composable leaves.
 */
fun RegisterTextMeasurer(host: LayoutMeasureProvider, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { TextMeasurerRegistration(host) }

@Composable
private fun TextMeasurerRegistration(host: LayoutMeasureProvider) {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val fonts = LocalFontProvider.current
    // A different font loader alone keeps the measurer.
    val measurer = remember(density, fontFamilyResolver) { TextMeasurer(density, fontFamilyResolver, fonts) }
    DisposableEffect(measurer) {
        host.registerLayout(measurer)
        onDispose { host.unregisterLayout(measurer) }
    }
}
