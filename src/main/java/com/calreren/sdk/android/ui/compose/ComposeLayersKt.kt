/*
 * Composable functions that turn each kind of SDK view model into Compose UI: a canvas, a native
 * or hosted Android view, a back handler, a container, a Lottie animation, a pager, a signature
 * pad and a zoomable image, plus an effect tied to an image's natural size. Most functions share
 * one shape. They cast the composer, build a dirty bit mask from their arguments, and take the
 * skip branch when the mask and composer2.x() allow it. Otherwise they build the layer, then
 * register a restart lambda that calls them again with changed or 1. Most layers get a state
 * holder from a remember helper, draw only while it reports isVisible(), and apply jgoBoxModifier
 * to the root element. Values kept across passes live in composer slots and are rebuilt only when
 * their keys say so, while long-running work runs in LaunchedEffect or DisposableEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.LayoutDirection
import com.calreren.sdk.box.BoxBase
import com.calreren.sdk.box.ButtonBox
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.JGOPagerBox
import com.calreren.sdk.ui.AccessibilityTraits
import com.calreren.sdk.ui.BackHandlerViewModel
import com.calreren.sdk.ui.CanvasViewModel
import com.calreren.sdk.ui.ContainerViewModel
import com.calreren.sdk.ui.EmbedViewModel
import com.calreren.sdk.ui.HostedViewModel
import com.calreren.sdk.ui.LottieViewModel
import com.calreren.sdk.ui.NativeViewModel
import com.calreren.sdk.ui.PagerViewModel
import com.calreren.sdk.ui.SignatureViewModel
import com.calreren.sdk.ui.ZoomableImageViewModel
import com.calreren.sdk.ui.UiElementN
import com.calreren.sdk.ui.UiElementR
import com.calreren.sdk.ui.UiElementL
import com.calreren.sdk.ui.JGOZoomableImageViewModel
import com.calreren.sdk.ui.compose.ContainerLayout
import com.calreren.sdk.ui.compose.SignatureStateHolder
import com.calreren.sdk.ui.compose.jgoBoxModifier
import com.calreren.sdk.ui.compose.rememberGroupState
import com.calreren.sdk.ui.compose.rememberHostedViewState
import com.calreren.sdk.ui.compose.rememberImageState
import com.calreren.sdk.ui.compose.rememberSwitchState
import com.calreren.sdk.ui.compose.rememberTopViewState
import com.calreren.sdk.ui.compose.rememberViewModel
import com.calreren.sdk.ui.compose.rememberWebViewState
import com.calreren.sdk.ui.compose.rememberZoomableImageState
import com.calreren.sdk.ui.compose.toPaddingValues
import com.calreren.sdk.util.RenderComposable
import app.dispatch2.SwitchContinuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import app.lambda.DispatchLambda
import app.state2.OrderedStore
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.Q
import androidx.compose.runtime.S
import androidx.compose.runtime.a
import androidx.compose.runtime.a0
import androidx.compose.runtime.f
import androidx.compose.runtime.p
import androidx.compose.runtime.r
import androidx.compose.runtime.x

/**
 * Does something only for ImageLoaded view models, starting a LaunchedEffect keyed on the image
 * source; for any other BoxBase it emits nothing. depth is cast to an (Int, Int) -> Unit callback
 * and handed to naturalImageSizeEffect.
 */
fun DetermineNaturalImageSize(
    viewModel: BoxBase,
    depth: Function2<*, *, *>,
    composer: androidx.compose.runtime.i_2,
    changed: Int
) {
    // The composer must be an m_2; any other implementation makes this cast throw
    // ClassCastException.
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(1375612486)
    // Bits 4 or 2 come from changed(viewModel) and 32 or 16 from changedInstance(depth). With both
    // false and changed = 0, dirty is 2 or 16 = 18, and 18 and 0x5b is 18, so the skip test can
    // pass. If only viewModel changed, dirty is 4 or 16 = 20, and 20 and 0x5b is 16, which fails
    // the test.
    val dirty = (if (composer2.changed(viewModel)) 4 else 2) or changed or (if (composer2.changedInstance(depth)) 32 else 16)
    if ((dirty and 0x5b) == 18 && composer2.x()) {
        composer2.K()
    } else if (viewModel is ImageLoaded) {
        val source = viewModel.source
        composer2.Q(-1633490746)
        // The effect block is rebuilt when the viewModel bits mask to 4 or the depth bits mask to
        // 32. For dirty = 18, 18 and 0xe is 2 and 18 and 0x70 is 16, so neither holds and the
        // stored block is reused.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var value = composer2.G()
        if (invalid || value === androidx.compose.runtime.h_2.a) {
            value = naturalImageSizeEffect(viewModel, depth as (Int, Int) -> Unit)
            composer2.a0(value)
        }
        val sizeFunction = value as Function2<*, *, *>
        composer2.p(false)
        // LaunchedEffect restarts only when source changes. A rebuilt sizeFunction with the same
        // source does not cancel or replace the block that is already running.
        invokeComposable(composer2, 0) { LaunchedEffect(source, sizeFunction as suspend CoroutineScope.() -> Unit) }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        // The restart passes changed or 1. With bit 0 set, dirty and 0x5b can never equal 18, so a
        // restarted call always runs the body. Every layer below restarts the same way.
        endRestartGroup.updateScope { c, _ -> DetermineNaturalImageSize(viewModel, depth, c, changed or 1) }
    }
}

/**
 * Draws a CanvasViewModel on a Compose Canvas while its group state is visible; the draw block is
 * a SwitchContinuation built over the state and the current density.
 */
fun renderBoxLayer(viewModel: CanvasViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(1263145196)
    // composer2.f(viewModel) contributes 4 when true and 2 otherwise. With 2 and changed = 0, the
    // value and 0xb is 2, so the skip test can pass. With 4, it is 0, so the body runs. The
    // single-argument layers below use the same test.
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val state = rememberGroupState(viewModel, composer2)
        if (state.isVisible()) {
            // LocalDensity is read in this composition, so a new density recomposes this function
            // and a new draw block is built with it.
            val density = composer2.consume(LocalDensity) as androidx.compose.ui.unit.Density
            invokeComposable(composer2, 0) { androidx.compose.foundation.Canvas(
                jgoBoxModifier(state, false, composer2, 3),
                SwitchContinuation(11, state, density) as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit
            ) }
        }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> renderBoxLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Hosts a native Android view for a NativeViewModel through AndroidView, only while the image
 * state is visible.
 */
fun renderViewLayer(viewModel: NativeViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(1805357034)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val state = rememberImageState(viewModel, composer2)
        if (state.isVisible()) {
            val modifier = jgoBoxModifier(state, false, composer2, 3)
            // The factory ContextLambda(0) is stored with no keys, so the same factory instance is
            // passed on every pass. The update block DispatchLambda(state, 9) is built anew each
            // time.
            composer2.Q(1849434622)
            var value = composer2.G()
            if (value === androidx.compose.runtime.h_2.a) {
                value = ContextLambda(0)
                composer2.a0(value)
            }
            val factory = value as Function1<*, *>
            composer2.p(false)
            invokeComposable(composer2, 0) { androidx.compose.ui.viewinterop.AndroidView(factory as (android.content.Context) -> android.view.View, modifier, DispatchLambda(state, 9) as (android.view.View) -> Unit) }
        }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> renderViewLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Creates the top-view state for an EmbedViewModel and runs produceState with null as its start
 * value and embedProducer(viewModel) as producer. Nothing is drawn; a non-null produced value ends
 * in ClassCastException.
 */
fun JGOEmbedLayer(viewModel: EmbedViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(2037966837)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
        // The skip path registers ContentBlockLambda with 1 as its last argument and returns. The
        // run path below registers it with 0, so the two paths install different restart lambdas.
        val endRestartGroup = composer2.r()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(ContentBlockLambda(viewModel, changed, 1) as (androidx.compose.runtime.Composer, Int) -> Unit)
            return
        }
    } else {
        rememberTopViewState(viewModel, composer2)
        // A produced embed value is never expected here.
        if (invokeComposableValue(composer2, 0) { androidx.compose.runtime.produceState<Any?>(null, embedProducer(viewModel)) }
                .value != null
        ) {
            throw ClassCastException()
        }
        val endRestartGroup = composer2.r()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(ContentBlockLambda(viewModel, changed, 0) as (androidx.compose.runtime.Composer, Int) -> Unit)
        }
    }
}

/**
 * Installs a system back handler whose enabled flag needs both a visible web-view state and a
 * non-null action on the view model cast to ButtonBox; backButtonAction(viewModel) supplies the
 * callback. The cast throws if the view model is not a ButtonBox.
 */
fun renderBackHandlerLayer(viewModel: BackHandlerViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(785681105)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        invokeComposable(composer2, 0) { androidx.activity.compose.BackHandler(
            rememberWebViewState(viewModel, composer2).isVisible() && (viewModel as ButtonBox).action != null,
            backButtonAction(viewModel)
        ) }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> renderBackHandlerLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Lays out a ContainerViewModel through ContainerLayout, passing its children as a composable
 * lambda built from ContainerContent(viewModel).
 */
fun renderContainerLayer(viewModel: ContainerViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(412456187)
    val dirty = (if (composer2.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        // The flag passed on keeps only the viewModel bits of dirty and adds the fixed bits 0x30;
        // for example dirty = 4 gives 4 or 0x30 = 0x34.
        ContainerLayout(
            viewModel,
            androidx.compose.runtime.internal.composableLambda(composer2, 106646706, true, ContainerContent(viewModel)),
            composer2,
            (dirty and 0xe) or 0x30
        )
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> renderContainerLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Renders a Lottie animation whose asset name is the state's unmatchedBlock value. The composition
 * is loaded through compottie, keyed on that name, and painted with dynamic properties built from
 * the state. The painter is drawn as an Image, and a LaunchedEffect hands the composition to
 * LottieLayerEffect with the density and the view model.
 */
fun JGOLottieLayer(viewModel: LottieViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(-968122229)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val state = rememberSwitchState(viewModel, composer2)
        // A null, empty or whitespace-only name skips the whole branch, so nothing is drawn and no
        // effect is started.
        val localAssetName = state.unmatchedBlock.value as String?
        if (state.isVisible() && !localAssetName.isNullOrBlank()) {
            // The composition call is keyed on the asset name, so it reloads when the name
            // changes.
            val keys = arrayOf<Any?>(localAssetName)
            composer2.Q(5004770)
            // The suspend loader is rebuilt only when assetChanged is true or the slot equals
            // empty; otherwise the stored lambda is reused.
            val assetChanged = composer2.f(localAssetName)
            var specValue = composer2.G()
            val empty = androidx.compose.runtime.h_2.a
            if (assetChanged || specValue === empty) {
                specValue = suspend { LottieCompositionLoader(localAssetName)() }
                composer2.a0(specValue)
            }
            val spec = specValue as Function1<*, *>
            composer2.p(false)
            val composition = invokeComposableValue(composer2, 0) { io.github.alexzhirkevich.compottie.rememberLottieComposition(*keys, spec = spec as suspend () -> io.github.alexzhirkevich.compottie.LottieCompositionSpec) }
            // Reading the map's value during composition ties this function to changes of the
            // dynamicProperties state.
            val propertiesState: MutableState<*> = state.dynamicProperties
            val properties = propertiesState.value as Map<*, *>
            composer2.Q(5004770)
            // A new OrderedStore is built and filled by DispatchLambda(currentProperties, 10) only
            // when propertiesChanged is true or the slot equals empty. Otherwise the painter keeps
            // getting the same store object.
            val propertiesChanged = composer2.f(properties)
            var builderValue = composer2.G()
            if (propertiesChanged || builderValue === empty) {
                val currentProperties = propertiesState.value as Map<*, *>
                val configure = DispatchLambda(currentProperties, 10)
                builderValue = OrderedStore()
                configure.invoke(builderValue)
                composer2.a0(builderValue)
            }
            val dynamicProperties = builderValue as OrderedStore
            composer2.p(false)
            val painter = invokeComposableValue(composer2, 0) { io.github.alexzhirkevich.compottie.rememberLottiePainter(
                composition.value as io.github.alexzhirkevich.compottie.LottieComposition?,
                lottieProgress(state),
                dynamicProperties,
            ) }
            // The image's content description comes from the accessibility traits and is null when
            // none are set.
            val accessibilityTraits = state.accessibilityTraits.value as AccessibilityTraits?
            invokeComposable(composer2, 0) { androidx.compose.foundation.Image(
                painter,
                accessibilityTraits?.descriptionString,
                jgoBoxModifier(state, false, composer2, 3),
            ) }
            val density = composer2.consume(LocalDensity) as androidx.compose.ui.unit.Density
            // Keyed on Unit, this effect starts once when the visible branch enters composition
            // and keeps the density read at that moment. composition is passed as the State
            // object, not its current value.
            invokeComposable(composer2, 0) { LaunchedEffect(
                Unit,
                { LottieLayerEffect(density, composition, viewModel as UiElementL)() }
            ) }
        }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> JGOLottieLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Shows a PagerViewModel as a vertical pager, a horizontal pager or a fade-driven block, chosen by
 * the holder's transition value. One PagerState and one coroutine scope are shared by all three
 * modes and by the holder built through rememberViewModel.
 */
fun JGOPagerLayer(viewModel: PagerViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(-519281101)
    val dirty = (if (composer2.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        // The coroutine scope is created only when the slot equals h_2.a, so the same scope is
        // reused on later passes. It is stored wrapped in a
        // CompositionScopedCoroutineScopeCanceller and read back from it.
        var scopeValue = composer2.G()
        if (scopeValue === androidx.compose.runtime.h_2.a) {
            val compositionScope = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, composer2)
            val scopeHolder = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(compositionScope)
            composer2.a0(scopeHolder)
            scopeValue = scopeHolder
        }
        val jgoPagerScope = (scopeValue as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
        // The page count is given as a function over the view model, so the pager asks for the
        // count rather than holding one fixed number.
        val pagerState = invokeComposableValue(composer2, 0) { androidx.compose.foundation.pager.rememberPagerState(pageCount = ComposeDispatchFunction(viewModel, 1) as () -> Int) }
        // The shared scope and pager state go to SwitchContinuation(12, ...), and the result is
        // cast to PagerStateHolder.
        val state = rememberViewModel(
            viewModel,
            SwitchContinuation(12, jgoPagerScope, pagerState),
            composer2,
            dirty and 0xe
        ) as PagerStateHolder
        composer2.Q(-812919012)
        if (state.isVisible()) {
            when (state.transition.value as JGOPagerBox.Transition) {
                JGOPagerBox.Transition.SLIDE_VERTICAL -> {
                    composer2.Q(-812916733)
                    val modifier = jgoBoxModifier(state, false, composer2, 2)
                    // With no padding spec, or a spec without insets, content padding falls back
                    // to 0 dp on all four sides; a non-null result is converted by
                    // toPaddingValues.
                    val paddingSpec = state.paddingSpec()
                    val edges = paddingSpec?.insets()
                    val contentPadding: androidx.compose.foundation.layout.PaddingValues = if (edges != null) {
                        toPaddingValues(edges)
                    } else {
                        val zero = 0f
                        androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero))
                    }
                    // Each page is drawn by PagerItemContent(viewModel, 0); the horizontal branch
                    // uses the same builder with 1.
                    invokeComposable(composer2, 0) { androidx.compose.foundation.pager.VerticalPager(
                        pagerState, modifier, contentPadding,
                        pageContent = androidx.compose.runtime.internal.composableLambda(composer2, 1783915120, true, PagerItemContent(viewModel, 0)).asComposable()
                    ) }
                    composer2.endReplaceGroup()
                }
                JGOPagerBox.Transition.SLIDE_HORIZONTAL -> {
                    composer2.Q(-812902619)
                    val modifier = jgoBoxModifier(state, false, composer2, 2)
                    // Same padding fallback as the vertical branch.
                    val paddingSpec = state.paddingSpec()
                    val edges = paddingSpec?.insets()
                    val contentPadding: androidx.compose.foundation.layout.PaddingValues = if (edges != null) {
                        toPaddingValues(edges)
                    } else {
                        val zero = 0f
                        androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero))
                    }
                    invokeComposable(composer2, 0) { androidx.compose.foundation.pager.HorizontalPager(
                        pagerState, modifier, contentPadding,
                        pageContent = androidx.compose.runtime.internal.composableLambda(composer2, 247266645, true, PagerItemContent(viewModel, 1)).asComposable()
                    ) }
                    composer2.endReplaceGroup()
                }
                JGOPagerBox.Transition.FADE -> {
                    composer2.Q(570265300)
                    // FADE draws no Pager. RenderComposable gets a content lambda built over the
                    // shared pagerState, the holder and the view model.
                    RenderComposable(
                        androidx.compose.runtime.internal.composableLambda(composer2, 1323828270, true, ComposeContentLambda(pagerState, 0, state, viewModel).asContent()),
                        composer2,
                        6
                    )
                    composer2.p(false)
                }
                else -> {
                    // Any transition other than the three handled values throws
                    // NoWhenBranchMatchedException.
                    composer2.Q(-812917995)
                    composer2.p(false)
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        composer2.p(false)
        // Keyed on viewModel, this effect starts a fresh syncPagerState when a different view
        // model arrives. It runs whether or not the pager is visible.
        invokeComposable(composer2, 0) { LaunchedEffect(viewModel) { syncPagerState(pagerState, viewModel as UiElementN) } }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> JGOPagerLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Shows a signature pad for a SignatureViewModel. A saveable SignatureState and a white line color
 * are kept. Capture and clear actions built over them are handed to the holder through
 * rememberViewModel. Two Unit-keyed effects then run collectSignatureState with the view model and
 * collectSignatureBackground with the holder and line color.
 */
fun JGOSignatureLayer(viewModel: SignatureViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(-244170158)
    val dirty = (if (composer2.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        composer2.Q(754895288)
        val inputs = arrayOf<Any?>()
        // rememberSaveable with no inputs and SignatureState.Saver keeps one SignatureState across
        // passes and restores it through the saver after the activity is recreated; the init
        // lambda is itself stored once.
        val saver = io.github.joelkanyi.sain.SignatureState.Saver
        composer2.Q(1849434622)
        var initValue = composer2.G()
        if (initValue === androidx.compose.runtime.h_2.a) {
            initValue = { io.github.joelkanyi.sain.SignatureState() }
            composer2.a0(initValue)
        }
        val init = initValue as Function0<*>
        composer2.p(false)
        val signatureState = invokeComposableValue(composer2, 0) { androidx.compose.runtime.saveable.rememberSaveable(
            *inputs, saver = saver, init = init as () -> io.github.joelkanyi.sain.SignatureState
        ) }
        composer2.p(false)
        composer2.Q(1849434622)
        var colorValue = composer2.G()
        val empty = androidx.compose.runtime.h_2.a
        // The line color starts as Color.White and is created once, so later writes to lineColor
        // persist across passes.
        if (colorValue === empty) {
            val color = androidx.compose.ui.graphics.Color.White
            colorValue = androidx.compose.runtime.mutableStateOf(
                color,
                androidx.compose.runtime.structuralEqualityPolicy()
            )
            composer2.a0(colorValue)
        }
        val lineColor = colorValue as MutableState<androidx.compose.ui.graphics.Color>
        composer2.p(false)
        composer2.Q(-1633490746)
        // Capture and clear are each rebuilt only when their signature-changed flag is true or the
        // slot equals empty, so both stay bound to the current SignatureState.
        val signatureChanged = composer2.f(signatureState)
        var captureValue = composer2.G()
        if (signatureChanged || captureValue === empty) {
            captureValue = signatureCapture(signatureState, lineColor)
            composer2.a0(captureValue)
        }
        val capture = captureValue as Function2<*, *, *>
        composer2.p(false)
        composer2.Q(5004770)
        val signatureChangedAgain = composer2.f(signatureState)
        var clearValue = composer2.G()
        if (signatureChangedAgain || clearValue === empty) {
            clearValue = ImageStateAction(signatureState, 0)
            composer2.a0(clearValue)
        }
        val clear = clearValue as Function0<*>
        composer2.p(false)
        composer2.Q(947663576)
        // The flag reduces to dirty and 0xe because 0x40 lies outside the 0xe mask; for dirty = 4,
        // (4 or 0x40) and 0xe is 4.
        val state = rememberViewModel(
            viewModel,
            SwitchContinuation(22, capture, clear),
            composer2,
            ((dirty and 0xe) or 0x40) and 0xe
        ) as SignatureStateHolder
        composer2.p(false)
        composer2.Q(1575698450)
        if (state.isVisible()) {
            val density = composer2.consume(LocalDensity) as androidx.compose.ui.unit.Density
            // BoxWithConstraints exposes the incoming constraints to content built by
            // BoxContentLambda over the density, the holder and the signature state.
            invokeComposable(composer2, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
                jgoBoxModifier(state, false, composer2, 3),
                content = androidx.compose.runtime.internal.composableLambda(composer2, 649791617, true, BoxContentLambda(density, 1, state, signatureState)).asComposable()
            ) }
        }
        composer2.p(false)
        // Both effects are keyed on Unit and sit outside the visibility check. They start once on
        // first composition and run even while the pad is hidden.
        invokeComposable(composer2, 0) { LaunchedEffect(
            Unit,
            { collectSignatureState(signatureState, viewModel as UiElementR) }
        ) }
        invokeComposable(composer2, 0) { LaunchedEffect(
            Unit,
            { collectSignatureBackground(state, lineColor) }
        ) }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> JGOSignatureLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Hosts an Android view for a HostedViewModel. The factory is SwitchContinuation(13, viewModel,
 * viewRef), and a Unit-keyed DisposableEffect returns DisposableEffectHandle over the same Ref.
 * Its dispose runs when this branch leaves composition.
 */
fun renderHostedViewLayer(viewModel: HostedViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(-1858554138)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val state = rememberHostedViewState(viewModel, composer2)
        if (state.isVisible()) {
            // The one Ref instance goes to both the factory and DisposableEffectHandle, so
            // anything one stores there the other can read.
            val viewRef = Ref.ObjectRef<Any?>()
            val modifier = jgoBoxModifier(state, false, composer2, 3)
            invokeComposable(composer2, 0) { androidx.compose.ui.viewinterop.AndroidView(
                SwitchContinuation(13, viewModel, viewRef) as (android.content.Context) -> android.view.View,
                modifier,
                DispatchLambda(state, 11) as (android.view.View) -> Unit
            ) }
            invokeComposable(composer2, 0) { androidx.compose.runtime.DisposableEffect(Unit) { DisposableEffectHandle(viewRef, 1) } }
        }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> renderHostedViewLayer(viewModel, c, changed or 1) }
    }
}

/**
 * Shows a zoomable, subsampled image for a ZoomableImageViewModel by building the zoomimage state
 * chain directly: a logger, a ZoomableState, a SubsamplingState and a CoilZoomState, each stored
 * and rebuilt from its own keys. Around it sit stored scale and image-size states, a derived
 * image-info state and several effects that tie the zoom state, density and view model together.
 */
fun JGOZoomableImageLayer(viewModel: ZoomableImageViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    // Composer.Empty is the Compose value for a slot with nothing stored; each slot read below is
    // compared with it.
    val empty = androidx.compose.runtime.Composer.Empty
    val flag = true
    val composer2 = composer as androidx.compose.runtime.m_2
    composer2.S(120950281)
    if ((((if (composer2.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val state = rememberZoomableImageState(viewModel, composer2)
        // The subsampling generators form a one-element persistent list holding
        // SubsamplingImageGenerator.
        val list = arrayOf<com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator>(SubsamplingImageGenerator).asList()
        var options: kotlinx.collections.immutable.PersistentList<com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator>? =
            kotlinx.collections.immutable.persistentListOf<com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator>().addAll(list)
        // Inlined default-argument mask; never taken.
        if ((2 and 1) != 0) {
            options = null
        }
        // The logger, tagged CoilZoomAsyncImage, is created once and never rebuilt.
        var loggerValue = composer2.G()
        if (loggerValue === empty) {
            loggerValue = com.github.panpf.zoomimage.util.Logger("CoilZoomAsyncImage")
            composer2.a0(loggerValue)
        }
        val logger = loggerValue as com.github.panpf.zoomimage.util.Logger
        val direction = composer2.consume(LocalLayoutDirection) as LayoutDirection
        // zoomableChanged applies composer2.f to the logger and the layout direction, and when it
        // is true a new ZoomableState is built. That object is then given to composer2.f for
        // subsamplingChanged, zoomStateChanged and zoomChanged in turn, so one rebuild can cascade
        // down the chain.
        val zoomableChanged = composer2.f(logger) or composer2.f(direction)
        var zoomableValue = composer2.G()
        if (zoomableChanged || zoomableValue === empty) {
            zoomableValue = com.github.panpf.zoomimage.compose.zoom.ZoomableState(logger, direction)
            composer2.a0(zoomableValue)
        }
        val zoomableState = zoomableValue as com.github.panpf.zoomimage.compose.zoom.ZoomableState
        val lifecycle = (composer2.consume(androidx.lifecycle.compose.LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner).lifecycle
        val subsamplingChanged = composer2.f(zoomableState) or composer2.f(lifecycle)
        var subsamplingValue = composer2.G()
        if (subsamplingChanged || subsamplingValue === empty) {
            subsamplingValue = com.github.panpf.zoomimage.compose.subsampling.SubsamplingState(zoomableState, lifecycle)
            composer2.a0(subsamplingValue)
        }
        val subsamplingState = subsamplingValue as com.github.panpf.zoomimage.compose.subsampling.SubsamplingState
        // The last term always evaluates to false. 6 and 0xe is 6, 6 xor 6 is 0 and 0 <= 4 holds;
        // 6 and 6 is 6, not 4. So the if yields false without calling composer2.f(options).
        val zoomStateChanged = composer2.f(logger) or composer2.f(zoomableState) or composer2.f(subsamplingState) or
            (if ((((6 and 0xe) xor 6) <= 4 || !composer2.f(options)) && (6 and 6) != 4) false else flag)
        var zoomValue = composer2.G()
        if (zoomStateChanged || zoomValue === empty) {
            zoomValue = com.github.panpf.zoomimage.CoilZoomState(logger, zoomableState, subsamplingState, options)
            composer2.a0(zoomValue)
        }
        val zoomState = zoomValue as com.github.panpf.zoomimage.CoilZoomState
        val subsampling = zoomState.subsampling
        composer2.Q(5004770)
        val zoomChanged = composer2.f(zoomState)
        var subsamplingEffectValue = composer2.G()
        if (zoomChanged || subsamplingEffectValue === empty) {
            subsamplingEffectValue = initZoomableImageLayer(zoomState)
            composer2.a0(subsamplingEffectValue)
        }
        val subsamplingEffect = subsamplingEffectValue as Function2<*, *, *>
        composer2.p(false)
        // Keyed on subsampling, this effect restarts only when zoomState.subsampling is a
        // different object; a new subsamplingEffect with the same key does not restart it.
        invokeComposable(composer2, 0) { LaunchedEffect(subsampling, subsamplingEffect as suspend CoroutineScope.() -> Unit) }
        composer2.Q(1849434622)
        // scale starts at 1.0 and imageSize at null, and both are created once. imageSize goes to
        // the box content and to ZoomableImageLayerLayout, while scale goes to
        // ZoomableImageLayerLayout and ZoomableImageLayerScale.
        var scaleValue = composer2.G()
        val policy = androidx.compose.runtime.structuralEqualityPolicy<Any?>()
        if (scaleValue === empty) {
            scaleValue = androidx.compose.runtime.mutableStateOf(1.0f, policy)
            composer2.a0(scaleValue)
        }
        val scale = scaleValue as MutableState<Float>
        composer2.p(false)
        composer2.Q(1849434622)
        var imageSizeValue = composer2.G()
        if (imageSizeValue === empty) {
            imageSizeValue = androidx.compose.runtime.mutableStateOf<Any?>(null, policy)
            composer2.a0(imageSizeValue)
        }
        val imageSize = imageSizeValue as MutableState<androidx.compose.ui.unit.IntSize>
        composer2.p(false)
        composer2.Q(269121458)
        if (state.isVisible()) {
            invokeComposable(composer2, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
                jgoBoxModifier(state, false, composer2, 3),
                content = androidx.compose.runtime.internal.composableLambda(composer2, 73451128, true, BoxContentLambda(state, 0, zoomState, imageSize)).asComposable()
            ) }
        }
        composer2.p(false)
        // This effect and those after it sit outside the visibility check, so they start once even
        // while the image is hidden.
        invokeComposable(composer2, 0) { LaunchedEffect(
            Unit,
            ZoomableImageLayerCollect(zoomState, viewModel as JGOZoomableImageViewModel)
        ) }
        composer2.startReplaceGroup(1849434622)
        var derivedValue = composer2.rememberedValue()
        if (derivedValue === empty) {
            // The derived state is built once from ZoomStateProvider(zoomState, 0) and recomputes
            // only when snapshot state read by that provider changes.
            derivedValue = androidx.compose.runtime.derivedStateOf(ZoomStateProvider(zoomState, 0) as () -> Any?)
            composer2.a0(derivedValue)
        }
        val derivedState = derivedValue as State<*>
        composer2.p(false)
        val density = composer2.consume(LocalDensity) as androidx.compose.ui.unit.Density
        composer2.Q(-1224400529)
        // The layout effect block is rebuilt when zoomOrDensityChanged is true. Because it is
        // launched with a Unit key, the coroutine that keeps running is the one started on the
        // first composition.
        val zoomOrDensityChanged = composer2.f(zoomState) or composer2.f(density)
        var transformEffectValue = composer2.G()
        if (zoomOrDensityChanged || transformEffectValue === empty) {
            transformEffectValue = density.ZoomableImageLayerLayout(
                zoomState, derivedState as State<com.github.panpf.zoomimage.subsampling.ImageInfo?>, imageSize, scale
            )
            composer2.a0(transformEffectValue)
        }
        val transformEffect = transformEffectValue as Function2<*, *, *>
        composer2.p(false)
        invokeComposable(composer2, 0) { LaunchedEffect(Unit, transformEffect as suspend CoroutineScope.() -> Unit) }
        invokeComposable(composer2, 0) { LaunchedEffect(
            Unit,
            density.ZoomableImageLayerScale(zoomState, viewModel as JGOZoomableImageViewModel, scale)
        ) }
        // The pinch, pan and double-tap zoom go to the box as its pan and zoom.
        invokeComposable(composer2, 0) { LaunchedEffect(Unit) {
            // snapshotFlow emits a new pair only when scaleX or userTransform is read with a value
            // unequal to the previous pair.
            androidx.compose.runtime.snapshotFlow { zoomState.zoomable.baseTransform.scaleX to zoomState.zoomable.userTransform }
                .collect(ZoomFlowCollector(zoomState, viewModel as com.calreren.sdk.ui.ZoomableImageUiElement, density))
        } }
    }
    val endRestartGroup = composer2.r()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c, _ -> JGOZoomableImageLayer(viewModel, c, changed or 1) }
    }
}
