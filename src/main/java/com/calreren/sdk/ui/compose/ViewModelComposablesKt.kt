/*
 * Renders SDK view models with Jetpack Compose. CalrerenBox picks one composable for each view
 * model type. Each of those gets a typed view state from rememberViewState, draws nothing when
 * isVisible() is false, and otherwise emits Compose UI such as boxes, text, text fields, switches,
 * images and gradient backgrounds. rememberViewState builds the state from a remembered
 * constructor reference, passes it to bindViewState and keys a DisposableEffect on the view model.
 * Containers and replicators go through CalrerenScrollContainer, which adds swipe and
 * pull-to-refresh handling, while transition boxes and splash transitions go through
 * CalrerenAnimatedContent. Each composable ORs its own first-argument bits into the caller's
 * changed value, may skip its body when the masked result matches, and ends by assigning a lambda
 * that calls it again with changed or 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.ui.compose

import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.materialize
import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.height
import com.calreren.sdk.ui.angle
import com.calreren.sdk.ui.color
import com.calreren.sdk.ui.center
import androidx.compose.runtime.Composable
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import com.calreren.sdk.android.ui.compose.invokeComposable
import com.calreren.sdk.android.ui.compose.invokeComposableValue
import com.calreren.sdk.android.ui.compose.asComposable
import com.calreren.sdk.android.ui.compose.asContent

import com.calreren.sdk.box.ActionChecks
import com.calreren.sdk.box.BoxBase
import com.calreren.sdk.box.ImageDensity
import com.calreren.sdk.box.ImageEmpty
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.JGOEnterKeyHint
import com.calreren.sdk.box.JGOImageBox
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.box.JGOReplicatorBox
import com.calreren.sdk.box.JGOScrollSnap
import com.calreren.sdk.box.JGOScrollableBox
import com.calreren.sdk.box.ReplicatorBox
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.SliderStyle
import com.calreren.sdk.box.SwitchStyle
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.box.params.`JGOFormTextAttributes$KeyboardType`
import com.calreren.sdk.box.params.`JGOFormTextAttributes$ContentType`
import com.calreren.sdk.box.params.`JGOFormTextAttributes$Capitalization`
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.ui.JGOAnimationViewModel
import com.calreren.sdk.ui.JGOBarcodeViewModel
import com.calreren.sdk.ui.JGOBoxViewModel
import com.calreren.sdk.ui.JGOCameraViewModel
import com.calreren.sdk.ui.JGOContainerViewModel
import com.calreren.sdk.ui.JGODatePickerViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.ui.JGOGradientViewModel
import com.calreren.sdk.ui.JGOImageViewModel
import com.calreren.sdk.ui.JGOLottieViewModel
import com.calreren.sdk.ui.JGOMapViewModel
import com.calreren.sdk.ui.JGONativeViewModel
import com.calreren.sdk.ui.JGOOverlay
import com.calreren.sdk.ui.JGOPdfViewModel
import com.calreren.sdk.ui.JGOProgressViewModel
import com.calreren.sdk.ui.JGORadialGradientViewModel
import com.calreren.sdk.ui.JGOReplicatorViewModel
import com.calreren.sdk.ui.JGOSliderViewModel
import com.calreren.sdk.ui.JGOSplash
import com.calreren.sdk.ui.JGOSplashState
import com.calreren.sdk.ui.JGOSplashTransition
import com.calreren.sdk.ui.JGOSwitchViewModel
import com.calreren.sdk.ui.JGOTextFieldViewModel
import com.calreren.sdk.ui.JGOTextViewModel
import com.calreren.sdk.ui.JGOTransitionViewModel
import com.calreren.sdk.ui.JGOVideoViewModel
import com.calreren.sdk.ui.JGOWebViewModel
import com.calreren.sdk.ui.LinearGradient
import com.calreren.sdk.ui.RadialGradient
import com.calreren.sdk.ui.ScrollModel
import com.calreren.sdk.ui.StatefulViewModel
import com.calreren.sdk.ui.AppViewModel as TextMeasurerHost
import com.calreren.sdk.ui.TransitionContent
import com.calreren.sdk.ui.ViewState
import com.calreren.sdk.ui.VisibilityState
import com.calreren.sdk.util.JGOColor

import app.lambda.DispatchLambda as ComposeCallback
import clicks.ClickCallback
import app.dispatch2.SwitchContinuation as ComposeHandler
import inputs.TextChangeCallback
import app.box.layout.FontParams as FontSpec
import app.box.layout.TextInputConfiguration

import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.Q
import androidx.compose.runtime.S
import androidx.compose.runtime.a
import androidx.compose.runtime.a0
import androidx.compose.runtime.d0
import androidx.compose.runtime.f
import androidx.compose.runtime.p
import androidx.compose.runtime.r
import androidx.compose.runtime.x
import androidx.compose.runtime.P
import androidx.compose.runtime.U
import androidx.compose.runtime.d
import androidx.compose.runtime.l
import androidx.compose.runtime.m
import androidx.compose.ui.node.b
import androidx.compose.ui.node.c
import androidx.compose.ui.node.d
import androidx.compose.ui.node.e
import androidx.compose.ui.node.f

/**
 * Keeps the ::VideoViewState constructor reference, which is created only when rememberedValue
 * returns Composer.Empty, and hands it to the generic rememberViewState with changed 48. Traced
 * through that function: 48 and 0xe is 0, and 0 xor 6 is 6, which is above 4, so the call on
 * viewModel decides whether a new VideoViewState is made. 48 and 6 is 0, not 4, so the
 * forced-rebuild test never fires from this overload.
 */
fun rememberViewState(viewModel: JGOVideoViewModel, composer: androidx.compose.runtime.i_2): VideoViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(2108689849)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::VideoViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOVideoViewModel) -> VideoViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Follows the same steps as the video overload, with its own group key and ::WebViewState. Changed
 * 48 again leaves the rebuild decision to the call on viewModel and the empty check inside
 * rememberViewState.
 */
fun rememberViewState(viewModel: JGOWebViewModel, composer: androidx.compose.runtime.i_2): WebViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(1476683077)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::WebViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOWebViewModel) -> WebViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Camera counterpart of the overloads above. The constructor reference is made only once, so the
 * factory passed to rememberViewState keeps the same identity across recompositions.
 */
fun rememberViewState(viewModel: JGOCameraViewModel, composer: androidx.compose.runtime.i_2): CameraViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(-1261547665)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::CameraViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOCameraViewModel) -> CameraViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Maps the snap setting to a FlingBehavior by ordinal, so the result follows the declaration order
 * of JGOScrollSnap. Ordinal 0 gives a plain decay fling and 2 snaps through a centered
 * SnapLayoutInfoProvider. Ordinals 1 and 3 snap through EdgeSnapPosition(0) and
 * EdgeSnapPosition(1). Reordering the enum constants changes which behavior each value gets.
 * lazyListState must belong to the list that uses the result, because every snapping branch reads
 * that list's layout through it.
 */
fun JGOScrollSnap.toFlingBehavior(
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    composer: androidx.compose.runtime.m_2
): androidx.compose.foundation.gestures.FlingBehavior {
    composer.Q(-744640001)
    val snapOrdinal = ordinal
    val empty = androidx.compose.runtime.h_2.a
    val flingBehavior: androidx.compose.foundation.gestures.FlingBehavior
    when (snapOrdinal) {
        0 -> {
            composer.Q(1660504238)
            // rememberSplineBasedDecay follows the current density. A new DefaultFlingBehavior is
            // built only when changed is true or cached equals empty; otherwise the cached one is
            // reused.
            val decay = invokeComposableValue(composer, 0) { androidx.compose.animation.rememberSplineBasedDecay<Float>() }
            val changed = composer.f(decay)
            var cached = composer.G()
            if (changed || cached === empty) {
                cached = androidx.compose.foundation.gestures.DefaultFlingBehavior(decay)
                composer.a0(cached)
            }
            flingBehavior = cached as androidx.compose.foundation.gestures.FlingBehavior
            composer.p(false)
        }
        2 -> {
            composer.Q(1660505799)
            val snapPosition = androidx.compose.foundation.gestures.snapping.SnapPosition.Center
            // The centered provider is cached against lazyListState. With the same list state and
            // a filled cache, rememberSnapFlingBehavior gets the same provider instance on each
            // recomposition.
            val changed = composer.f(lazyListState)
            var cached = composer.G()
            if (changed || cached === empty) {
                cached = androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider(lazyListState, snapPosition)
                composer.a0(cached)
            }
            flingBehavior = invokeComposableValue(composer, 0) { androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior(
                cached as androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
            ) }
            composer.endReplaceGroup()
        }
        1 -> {
            composer.Q(1660509386)
            // Unlike branch 2, the edge branches build their SnapLayoutInfoProvider inside the
            // lambda on every composition and do not cache it. The only difference between branch
            // 1 and branch 3 is the EdgeSnapPosition argument.
            val snapPosition = EdgeSnapPosition(0)
            flingBehavior = invokeComposableValue(composer, 0) { androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior(
                androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider(lazyListState, snapPosition)
            ) }
            composer.p(false)
        }
        3 -> {
            composer.Q(1660527134)
            val snapPosition = EdgeSnapPosition(1)
            flingBehavior = invokeComposableValue(composer, 0) { androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior(
                androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider(lazyListState, snapPosition)
            ) }
            composer.p(false)
        }
        else -> {
            // Any ordinal outside 0 to 3 lands here and throws NoWhenBranchMatchedException, so a
            // new JGOScrollSnap constant needs its own branch above.
            composer.Q(1660503518)
            composer.p(false)
            throw NoWhenBranchMatchedException()
        }
    }
    composer.p(false)
    return flingBehavior
}

/**
 * Draws a visible container through CalrerenScrollContainer and draws nothing while the view state
 * is hidden.
 */
fun CalrerenContainer(viewModel: JGOContainerViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(1027839458)
    // dirty ORs 4 or 2, chosen by the call on viewModel, into the caller's bits. Example: changed
    // 0 with the call false gives 2, and 2 and 0xb is 2, so the skip branch is possible. With the
    // call true, dirty is 4, and 4 and 0xb is 0, so the body runs.
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        // Keeps bits 2 and 4, plus bit 8 if the caller set it, and drops bit 1. Children therefore
        // see only the viewModel result and never the rerun marker.
        val viewModelFlags = dirty and 0xe
        comp.startReplaceGroup(318677800)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::ContainerViewState
            comp.a0(factory)
        }
        comp.p(false)
        // The added 0x30 sets bits 16 and 32, which rememberViewState does not test, because its
        // rebuild rule reads only the 0xe bits. With 4 in viewModelFlags a new ContainerViewState
        // is made and bound; with 2 the existing one is kept.
        val state = rememberViewState(
            viewModel, factory as (JGOContainerViewModel) -> ContainerViewState, comp, viewModelFlags or 0x30
        )
        comp.p(false)
        // When isVisible() is false, CalrerenScrollContainer is not called at all. Anything it
        // remembered, such as the pull-to-refresh flag and coroutine scope, leaves composition
        // until the container is visible again.
        if (state.isVisible()) {
            // The 0x180 marks content as unchanging. With viewModel and modifier unchanged,
            // CalrerenScrollContainer sees 2 or 16 or 0x180 and can pass its 146 check.
            CalrerenScrollContainer(
                viewModel, boxModifier(state, false, comp, 3),
                androidx.compose.runtime.internal.composableLambda(comp, 1403980978, true, ContainerContent(state, viewModel)),
                comp, viewModelFlags or 0x180
            )
        }
    }
    // The lambda assigned here reruns this composable with changed or 1. With bit 1 set, dirty and
    // 0xb can never be 2 (for example, 1 or 2 gives 3), so a rerun through this lambda always
    // executes the body.
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenContainer(viewModel, c, changed or 1) }
    }
}

fun CalrerenGradient(viewModel: JGOGradientViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-2030609541)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(1091333607)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::GradientViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOGradientViewModel) -> GradientViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // A null gradient leaves the visible view without any node; only a LinearGradient
            // value draws anything.
            val gradient = state.gradient.value as LinearGradient?
            if (gradient != null) {
                val modifier = boxModifier(state, false, comp, 3)
                // The brush always has exactly two stops, startColor at 0.0 and endColor at 1.0.
                // Brush.linearGradient interpolates the colors between them.
                val startStop = 0.0f
                val startColor = toComposeColor(gradient.startColor)
                val startColorValue = startColor
                val start = Pair(startStop, startColorValue)
                val endStop = 1.0f
                val endColor = toComposeColor(gradient.endColor)
                val endColorValue = endColor
                val stops = arrayOf(start, Pair(endStop, endColorValue))
                val angle = gradient.angle
                // The angle's start and end pairs are used directly as pixel offsets, with no
                // density scaling, unlike the radial gradient below. Example: start (0, 0) and end
                // (100, 50) run the ramp from the top-left to 100 px right and 50 px down; beyond
                // the end the last color is clamped.
                val startOffset = Offset(angle.start.first.toFloat(), angle.start.second.toFloat())
                val endOffset = Offset(angle.end.first.toFloat(), angle.end.second.toFloat())
                val colors = ArrayList<androidx.compose.ui.graphics.Color>(2)
                for (i in 0 until 2) {
                    val color = stops[i].second
                    colors.add(color)
                }
                val positions = ArrayList<Float>(2)
                for (i in 0 until 2) {
                    positions.add(stops[i].first.toFloat())
                }
                // The gradient background is appended after boxModifier's own modifiers, so it
                // fills the bounds those leave for the Box.
                invokeComposable(comp, 0) { androidx.compose.foundation.layout.Box(
                    modifier.background(
                        androidx.compose.ui.graphics.Brush.linearGradient(*stops, start = startOffset, end = endOffset)
                    )
                ) }
            }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenGradient(viewModel, c, changed or 1) }
    }
}

fun CalrerenImage(
    viewModel: JGOImageViewModel,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: androidx.compose.runtime.i_2,
    changed: Int
) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-1003116580)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    // The skip test here masks with 0x5b and needs 18, which is 2 plus 16. The viewModel check
    // supplies only 2 or 4, so the 16 has to come from the caller's changed value.
    if ((dirty and 0x5b) == 18 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(423077739)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::ImageViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOImageViewModel) -> ImageViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // imageRepeat selects the layout. NONE draws a single AsyncImage inside a plain Box.
            // Any other value hands the repeat mode to BoxContentLambda inside BoxWithConstraints,
            // which gives its content the incoming constraints.
            val repeat = state.imageRepeat.value as JGOImageBox.ImageRepeat
            if (repeat == JGOImageBox.ImageRepeat.NONE) {
                comp.Q(-1922348045)
                val modifier = boxModifier(state, false, comp, 3)
                // The Box node is emitted by hand with a TopStart measure policy. Its setters then
                // run in this order: measure policy, resolved composition locals, the compound key
                // hash, and finally the materialized modifier.
                val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                val keyHash = comp.P
                val localMap = comp.m()
                val materialized = comp.materialize(modifier)
                val nodeFactory = androidx.compose.ui.node.f_2.b
                comp.U()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.d0()
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = androidx.compose.ui.node.f_2.f
                // The key hash is written only when comp.O is true or when it differs from the
                // value read back. An unchanged node therefore keeps its hash on recomposition.
                if (comp.O || comp.G() != keyHash) {
                    comp.updateRememberedValue(keyHash)
                    comp.apply(keyHash, setKeyHash)
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val source = state.imageSource.value as BoxBase?
                comp.Q(-511499293)
                // ImageLoaded draws from its url, while ImageEmpty or null leave the box empty.
                // Any other BoxBase value throws NoWhenBranchMatchedException, so a new source
                // type needs a branch here.
                if (source is ImageLoaded) {
                    val url = source.url
                    val fill: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxSize()
                    val alignment = toAlignment(state.imagePosition.value as JGOImageBox.ImagePosition)
                    val gravity = state.imageGravity.value as JGOImageGravity
                    comp.Q(-511489647)
                    val contentScale: androidx.compose.ui.layout.ContentScale
                    // Gravity maps to a ContentScale: COVER to Crop, CONTAIN to Fit, STRETCH to
                    // FillBounds. NATURAL uses a FixedScale from imageDensityScale, computed from
                    // the current density and the url. A FixedScale of 2.0 draws a 50 by 50 image
                    // at 100 by 100 whatever the box size.
                    if (gravity == JGOImageGravity.NATURAL) {
                        contentScale = androidx.compose.ui.layout.FixedScale(
                            imageDensityScale(comp.consume(androidx.compose.ui.platform.LocalDensity) as Density, source.url).toFloat()
                        )
                    } else if (gravity == JGOImageGravity.COVER) {
                        contentScale = androidx.compose.ui.layout.ContentScale.Crop
                    } else if (gravity == JGOImageGravity.CONTAIN) {
                        contentScale = androidx.compose.ui.layout.ContentScale.Fit
                    } else {
                        if (gravity != JGOImageGravity.STRETCH) {
                            throw NoWhenBranchMatchedException()
                        }
                        contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                    }
                    comp.p(false)
                    val transform = coil3.compose.AsyncImagePainter.DefaultTransform
                    // The coil SingletonImageLoader is fetched for the current LocalContext, so
                    // every image drawn here goes through that one shared loader and its caches.
                    val imageLoader = coil3.SingletonImageLoader.get(comp.consume(androidx.compose.ui.platform.LocalContext) as Context)
                    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate
                    // The model equality delegate is read from its composition local by AsyncImage.
                    invokeComposable(comp, 432) { coil3.compose.AsyncImage(
                        url, null, imageLoader, fill, transform, alignment = alignment, contentScale = contentScale
                    ) }
                } else if (source !is ImageEmpty && source != null) {
                    throw NoWhenBranchMatchedException()
                }
                comp.p(false)
                comp.p(true)
                comp.p(false)
            } else {
                comp.Q(-1922314269)
                invokeComposable(comp, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
                    boxModifier(state, false, comp, 3),
                    content = androidx.compose.runtime.internal.composableLambda(comp, -1568098841, true, BoxContentLambda(1, state, repeat)).asComposable()
                ) }
                comp.endReplaceGroup()
            }
            // content runs after the image or repeat layout has been emitted, with the state and
            // flags 48. It runs only while the view is visible.
            content.invoke(state, comp, 48)
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenImage(viewModel, content, c, changed or 1) }
    }
}

fun CalrerenTransitionBox(viewModel: JGOTransitionViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-874892308)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(-635094336)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::TransitionViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOTransitionViewModel) -> TransitionViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // The whole content value is the animation target. Its transition is null when the
            // value is null, which CalrerenAnimatedContent encodes as -1.
            val contentState: State<*> = state.content
            // current and transitionContent read the same State value. current goes untyped into
            // AnimatedContent as the target, so any new content value that is not equal to the old
            // one starts a transition.
            val current = contentState.value
            // The 3072 flag is 0x400 plus 0x800 and has no bits in 0x380, so
            // CalrerenAnimatedContent compares the modifier itself. With target, transition and
            // modifier all unchanged, its dirty value masks to 1170 and it may skip.
            val transitionContent = contentState.value as TransitionContent?
            CalrerenAnimatedContent(
                current, transitionContent?.transition, boxModifier(state, false, comp, 3),
                TransitionBoxContent.content, comp, 3072
            )
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenTransitionBox(viewModel, c, changed or 1) }
    }
}

fun CalrerenBox(viewModel: JGOBoxViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(1445519790)
    // Only the viewModel result and the caller's bits decide skipping here. The children below are
    // called with changed 0, so each runs its own check on the same viewModel.
    if ((((if (comp.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && comp.x()) {
        comp.K()
    } else if (viewModel is JGOContainerViewModel) {
        comp.Q(1870086596)
        CalrerenContainer(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOTransitionViewModel) {
        comp.Q(1870088520)
        CalrerenTransitionBox(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOTextViewModel) {
        comp.Q(1870090373)
        CalrerenText(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOImageViewModel) {
        comp.Q(1870093254)
        // Image view models go to the Android CalrerenAndroidImage, not to CalrerenImage defined
        // below.
        com.calreren.sdk.android.ui.compose.CalrerenAndroidImage(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOGradientViewModel) {
        comp.Q(1870095177)
        CalrerenGradient(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGORadialGradientViewModel) {
        comp.Q(1870097391)
        CalrerenRadialGradient(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOReplicatorViewModel) {
        comp.Q(1870099659)
        CalrerenReplicator(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOVideoViewModel) {
        comp.Q(1870101572)
        com.calreren.sdk.android.ui.compose.CalrerenVideo(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGONativeViewModel) {
        comp.Q(1870103334)
        CalrerenNativeView(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOTextFieldViewModel) {
        comp.Q(1870105290)
        CalrerenTextField(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOAnimationViewModel) {
        comp.Q(1870107304)
        com.calreren.sdk.android.ui.compose.CalrerenAnimation(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOBarcodeViewModel) {
        comp.Q(1870109256)
        com.calreren.sdk.android.ui.compose.CalrerenBarcode(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOMapViewModel) {
        comp.Q(1870111142)
        com.calreren.sdk.android.ui.compose.CalrerenMap(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOWebViewModel) {
        comp.Q(1870113230)
        com.calreren.sdk.android.ui.compose.CalrerenWeb(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOSliderViewModel) {
        comp.Q(1870115335)
        CalrerenSlider(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOSwitchViewModel) {
        comp.Q(1870117223)
        CalrerenSwitch(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOProgressViewModel) {
        comp.Q(1870119144)
        CalrerenProgress(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOEmbedViewModel) {
        comp.Q(1870120964)
        com.calreren.sdk.android.ui.compose.CalrerenEmbed(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOPdfViewModel) {
        comp.Q(1870122858)
        com.calreren.sdk.android.ui.compose.CalrerenPdf(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOLottieViewModel) {
        comp.Q(1870124839)
        com.calreren.sdk.android.ui.compose.CalrerenLottie(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is JGOCameraViewModel) {
        comp.Q(1870126694)
        com.calreren.sdk.android.ui.compose.CalrerenCamera(viewModel, comp, 0)
        comp.p(false)
    } else if (viewModel is com.calreren.sdk.ui.CanvasViewModel) {
        // The last four branches open and close their group with startReplaceGroup and
        // endReplaceGroup, each with its own key, before the shared restart code.
        comp.startReplaceGroup(1870130297)
        com.calreren.sdk.android.ui.compose.renderBoxLayer(viewModel, comp, 0)
        comp.endReplaceGroup()
    } else if (viewModel is com.calreren.sdk.ui.BackHandlerViewModel) {
        comp.startReplaceGroup(1870132111)
        com.calreren.sdk.android.ui.compose.renderBackHandlerLayer(viewModel, comp, 0)
        comp.endReplaceGroup()
    } else if (viewModel is com.calreren.sdk.ui.PagerViewModel) {
        comp.startReplaceGroup(1870134020)
        com.calreren.sdk.android.ui.compose.JGOPagerLayer(viewModel, comp, 0)
        comp.endReplaceGroup()
    } else if (viewModel is com.calreren.sdk.ui.SignatureViewModel) {
        comp.startReplaceGroup(1870135873)
        com.calreren.sdk.android.ui.compose.JGOSignatureLayer(viewModel, comp, 0)
        comp.endReplaceGroup()
    } else {
        // Date pickers are the fallback: a model that matched none of the types above and is not a
        // JGODatePickerViewModel throws NoWhenBranchMatchedException.
        if (viewModel !is JGODatePickerViewModel) {
            comp.Q(1870086209)
            comp.p(false)
            throw NoWhenBranchMatchedException()
        }
        comp.Q(1870128518)
        com.calreren.sdk.android.ui.compose.CalrerenDatePicker(viewModel, comp, 0)
        comp.p(false)
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenBox(viewModel, c, changed or 1) }
    }
}

fun CalrerenProgress(viewModel: JGOProgressViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(403728191)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(1854783593)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::ProgressViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOProgressViewModel) -> ProgressViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // No progress value is passed, so this draws an indeterminate
            // CircularProgressIndicator colored from the state's color.
            invokeComposable(comp, 0) { androidx.compose.material.CircularProgressIndicator(
                boxModifier(state, false, comp, 3),
                toComposeColor(state.color.value as JGOColor)
            ) }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenProgress(viewModel, c, changed or 1) }
    }
}

fun CalrerenRadialGradient(viewModel: JGORadialGradientViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(302359834)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(1479301767)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::RadialGradientViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGORadialGradientViewModel) -> RadialGradientViewState, comp,
            (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // A null gradient draws nothing, exactly as in the linear gradient.
            val gradient = state.gradient.value as RadialGradient?
            if (gradient != null) {
                comp.Q(-1489967119)
                // Density is read before the brush is built because the model's center and radius
                // are both multiplied by it below.
                val density = comp.consume(androidx.compose.ui.platform.LocalDensity) as Density
                val modifier = boxModifier(state, false, comp, 3)
                val startStop = 0.0f
                val startColor = toComposeColor(gradient.startColor)
                val startColorValue = startColor
                val start = Pair(startStop, startColorValue)
                val endStop = 1.0f
                val endColor = toComposeColor(gradient.endColor)
                val endColorValue = endColor
                val stops = arrayOf(start, Pair(endStop, endColorValue))
                val center = gradient.center
                // Center and radius are multiplied by density.density. For example, density 2.0,
                // center (50, 40) and radius 100 become an offset of (100, 80) and a radius of
                // 200.
                val centerOffset = Offset(density.density * center.x, density.density * center.y)
                val radius = density.density * gradient.radius
                val colors = ArrayList<androidx.compose.ui.graphics.Color>(2)
                for (i in 0 until 2) {
                    val color = stops[i].second
                    colors.add(color)
                }
                val positions = ArrayList<Float>(2)
                for (i in 0 until 2) {
                    positions.add(stops[i].first.toFloat())
                }
                invokeComposable(comp, 0) { androidx.compose.foundation.layout.Box(
                    modifier.background(
                        androidx.compose.ui.graphics.Brush.radialGradient(*stops, center = centerOffset, radius = radius)
                    )
                ) }
                comp.endReplaceGroup()
            }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenRadialGradient(viewModel, c, changed or 1) }
    }
}

fun CalrerenReplicator(viewModel: JGOReplicatorViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-2047739190)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        val density = comp.consume(androidx.compose.ui.platform.LocalDensity) as Density
        // The composition coroutine scope is held in a CompositionScopedCoroutineScopeCanceller,
        // the holder rememberCoroutineScope uses. It is built only when scopeHolder equals the
        // h_2.a value, so the same scope is kept across recompositions.
        var scopeHolder = comp.G()
        if (scopeHolder === androidx.compose.runtime.h_2.a) {
            val coroutineScope = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, comp)
            val holder = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineScope)
            comp.a0(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
        // The factory is built on every composition from the current density and scope. It is
        // called only when rememberViewState decides to make a new state.
        val factory = ComposeHandler(18, density, coroutineScope)
        val viewModelFlags = dirty and 0xe
        // viewModelFlags lacks the 0x30 that other callers add, which rememberViewState ignores
        // anyway. Trace: dirty 2 gives 2, 2 xor 6 is 4, not above 4, and 2 and 6 is 2, so the
        // state is reused. Dirty 4 gives 4 and 6 equal to 4, so a new ReplicatorViewState is made
        // and bound.
        val state = rememberViewState(
            viewModel, factory as (JGOReplicatorViewModel) -> ReplicatorViewState, comp, viewModelFlags
        )
        if (state.isVisible()) {
            val layout = state.layout.value as JGOReplicatorBox.ReplicationLayout
            // The second boxModifier argument is true exactly when the replicator is not lazy. The
            // content lambda gets the current layout and state, and 0x180 marks it unchanged for
            // CalrerenScrollContainer, as in CalrerenContainer.
            CalrerenScrollContainer(
                viewModel, boxModifier(state, !(viewModel as ReplicatorBox).isLazy, comp, 2),
                androidx.compose.runtime.internal.composableLambda(comp, -286258694, true, com.calreren.sdk.android.ui.compose.ComposeContentLambda(viewModel, 1, layout, state).asContent()),
                comp, viewModelFlags or 0x180
            )
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenReplicator(viewModel, c, changed or 1) }
    }
}

fun CalrerenSlider(viewModel: JGOSliderViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(1966055628)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(595416007)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::SliderViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOSliderViewModel) -> SliderViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // Nothing is drawn until the state holds a SliderStyle. BoxWithConstraints then passes
            // its constraints to BoxContentCallback along with the style and viewModel.
            val style = state.style.value as SliderStyle?
            if (style != null) {
                invokeComposable(comp, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
                    boxModifier(state, false, comp, 1),
                    content = androidx.compose.runtime.internal.composableLambda(comp, -23931383, true, com.calreren.sdk.android.ui.compose.BoxContentCallback(state, 2, style, viewModel)).asComposable()
                ) }
            }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenSlider(viewModel, c, changed or 1) }
    }
}

fun CalrerenSwitch(viewModel: JGOSwitchViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-1679226753)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(-1343572313)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::SwitchViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOSwitchViewModel) -> SwitchViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            // Without a SwitchStyle nothing is drawn. With one, a Box node is emitted by hand
            // around a Material Switch, using the same setter order as in CalrerenImage.
            val style = state.style.value as SwitchStyle?
            if (style != null) {
                val modifier = boxModifier(state, false, comp, 1)
                val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                val keyHash = comp.P
                val localMap = comp.m()
                val materialized = comp.materialize(modifier)
                val nodeFactory = androidx.compose.ui.node.f_2.b
                comp.U()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.d0()
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = androidx.compose.ui.node.f_2.f
                if (comp.O || comp.G() != keyHash) {
                    comp.updateRememberedValue(keyHash)
                    comp.apply(keyHash, setKeyHash)
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val checked = state.checked.value as Boolean
                // All four colors come from the style, as a thumb pair and a track pair keyed by
                // checked state. SwitchDefaults.colors derives the disabled colors from these
                // values.
                val checkedThumb = toComposeColor(style.checkedThumbColor)
                val uncheckedThumb = toComposeColor(style.uncheckedThumbColor)
                val colors = invokeComposableValue(comp, 0) { androidx.compose.material.SwitchDefaults.colors(
                    checkedThumbColor = checkedThumb, checkedTrackColor = toComposeColor(style.checkedTrackColor), uncheckedThumbColor = uncheckedThumb,
                    uncheckedTrackColor = toComposeColor(style.uncheckedTrackColor)
                ) }
                val enabled = state.enabled.value as Boolean
                // The switch shows checked from state, and a toggle only calls ComposeHandler(20,
                // state, viewModel). The new position therefore appears only after state.checked
                // changes.
                invokeComposable(comp, 0) { androidx.compose.material.Switch(
                    checked, ComposeHandler(20, state, viewModel) as (Boolean) -> Unit, enabled = enabled,
                    colors = colors
                ) }
                comp.p(true)
            }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenSwitch(viewModel, c, changed or 1) }
    }
}

fun CalrerenTextField(viewModel: JGOTextFieldViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(1776949426)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(1863881863)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (factory === empty) {
            factory = ::TextFieldState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOTextFieldViewModel) -> TextFieldState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        // The font provider is consumed before the visibility check, so it is read even when the
        // field is hidden.
        val fonts = comp.consume(LocalFontProvider) as FontProvider
        if (state.isVisible()) {
            val modifier = boxModifier(state, false, comp, 2)
            val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
            val keyHash = comp.P
            val localMap = comp.m()
            val materialized = comp.materialize(modifier)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            comp.U()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.d0()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = androidx.compose.ui.node.f_2.f
            if (comp.O || comp.G() != keyHash) {
                comp.updateRememberedValue(keyHash)
                comp.apply(keyHash, setKeyHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
            val textColor = toComposeColor(state.textColor.value as JGOColor)
            // The text style comes from fontTextStyle with the field's font and the provider, with
            // the text color copied on top. The same color is used again for the cursor brush
            // below.
            val textStyle = fontTextStyle(state.font.value as FontSpec, fonts).copy(color = textColor)
            val attributesState: State<*> = state.attributes
            // inputPattern and maxLength are read once per composition and handed to
            // TextChangeCallback, which receives each edit from BasicTextField.
            val inputPattern = (attributesState.value as TextInputConfiguration).inputPattern
            val maxLength = (attributesState.value as TextInputConfiguration).maxLength
            val focusManager = comp.consume(androidx.compose.ui.platform.LocalFocusManager) as androidx.compose.ui.focus.FocusManager
            comp.Q(1849434622)
            // The BringIntoViewRequester is built only when requesterHolder equals empty. The
            // modifier chain and FocusBringIntoView therefore share one instance across
            // recompositions.
            var requesterHolder = comp.G()
            if (requesterHolder === empty) {
                requesterHolder = androidx.compose.foundation.relocation.BringIntoViewRequester()
                comp.a0(requesterHolder)
            }
            val bringIntoViewRequester = requesterHolder as androidx.compose.foundation.relocation.BringIntoViewRequester
            comp.p(false)
            // The coroutine scope is held as in CalrerenReplicator and passed to
            // FocusBringIntoView together with the requester and viewModel.
            var scopeHolder = comp.G()
            if (scopeHolder === empty) {
                val coroutineScope = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, comp)
                val holder = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineScope)
                comp.a0(holder)
                scopeHolder = holder
            }
            val coroutineScope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
            val text = state.text.value as String
            val singleLine = !viewModel.isMultiline()
            val attributes = attributesState.value as TextInputConfiguration
            val defaultKeyboardOptions = androidx.compose.foundation.text.KeyboardOptions.Default
            val capitalization = attributes.capitalization
            val capitalizationType = when (capitalization) {
                `JGOFormTextAttributes$Capitalization`.CAPITALIZATION_NONE -> 0
                `JGOFormTextAttributes$Capitalization`.CAPITALIZATION_FIRST -> 3
                `JGOFormTextAttributes$Capitalization`.CAPITALIZATION_ALL -> 1
            }
            val isPassword = attributes.isPassword
            val keyboardType = attributes.keyboardType
            val keyboardTypeValue: Int
            // Password fields take their keyboard from the password pair: NUMBER, DECIMAL and
            // PHONE give 8, and any other type gives 7, so an EMAIL password field gets 7. Without
            // the password flag, NUMBER and DECIMAL share 3, PHONE is 4, DEFAULT 1 and EMAIL 6.
            // toKeyboardType converts these ints.
            if (isPassword) {
                keyboardTypeValue = when (keyboardType) {
                    `JGOFormTextAttributes$KeyboardType`.NUMBER,
                    `JGOFormTextAttributes$KeyboardType`.DECIMAL,
                    `JGOFormTextAttributes$KeyboardType`.PHONE -> 8
                    else -> 7
                }
            } else {
                keyboardTypeValue = when (keyboardType) {
                    `JGOFormTextAttributes$KeyboardType`.NUMBER,
                    `JGOFormTextAttributes$KeyboardType`.DECIMAL -> 3
                    `JGOFormTextAttributes$KeyboardType`.PHONE -> 4
                    `JGOFormTextAttributes$KeyboardType`.DEFAULT -> 1
                    `JGOFormTextAttributes$KeyboardType`.EMAIL -> 6
                }
            }
            val enterKeyHint = state.enterKeyHint.value as JGOEnterKeyHint
            val imeAction = when (enterKeyHint) {
                JGOEnterKeyHint.NONE -> 1
                JGOEnterKeyHint.GO -> 2
                JGOEnterKeyHint.SEND -> 4
                JGOEnterKeyHint.SEARCH -> 3
            }
            // KeyboardOptions takes only capitalization, keyboard type and IME action. Every other
            // option keeps its constructor default.
            val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(capitalizationType.toKeyboardCapitalization(), keyboardType = keyboardTypeValue.toKeyboardType(), imeAction = imeAction.toImeAction())
            val visualTransformation: androidx.compose.ui.text.input.VisualTransformation
            // Password takes precedence over content type. A password field whose content type is
            // PHONE still gets PasswordVisualTransformation, and PhoneVisualTransformation applies
            // only to non-password phone fields.
            if ((attributesState.value as TextInputConfiguration).isPassword) {
                visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
            } else if ((attributesState.value as TextInputConfiguration).contentType == `JGOFormTextAttributes$ContentType`.PHONE) {
                visualTransformation = PhoneVisualTransformation()
            } else {
                visualTransformation = androidx.compose.ui.text.input.VisualTransformation.None
            }
            var autofillModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
            val contentType = (attributesState.value as TextInputConfiguration).contentType
            // Each content type maps to at most one AutofillType. FULL_STREET_ADDRESS and
            // STREET_ADDRESS_LINE_1 both become AddressStreet. NONE gives null, which leaves
            // autofillModifier as the bare Modifier.
            val autofillType: AutofillType? = when (contentType) {
                `JGOFormTextAttributes$ContentType`.NONE -> null
                `JGOFormTextAttributes$ContentType`.USERNAME -> AutofillType.Username
                `JGOFormTextAttributes$ContentType`.CURRENT_PASSWORD -> AutofillType.Password
                `JGOFormTextAttributes$ContentType`.PHONE -> AutofillType.PhoneNumber
                `JGOFormTextAttributes$ContentType`.POSTAL_CODE -> AutofillType.PostalCode
                `JGOFormTextAttributes$ContentType`.NAME -> AutofillType.PersonFullName
                `JGOFormTextAttributes$ContentType`.GIVEN_NAME -> AutofillType.PersonFirstName
                `JGOFormTextAttributes$ContentType`.FAMILY_NAME -> AutofillType.PersonLastName
                `JGOFormTextAttributes$ContentType`.EMAIL -> AutofillType.EmailAddress
                `JGOFormTextAttributes$ContentType`.FULL_STREET_ADDRESS -> AutofillType.AddressStreet
                `JGOFormTextAttributes$ContentType`.STREET_ADDRESS_LINE_1 -> AutofillType.AddressStreet
                `JGOFormTextAttributes$ContentType`.STREET_ADDRESS_LINE_2 -> AutofillType.AddressAuxiliaryDetails
                `JGOFormTextAttributes$ContentType`.ADDRESS_LOCALITY -> AutofillType.AddressLocality
                `JGOFormTextAttributes$ContentType`.ADDRESS_REGION -> AutofillType.AddressRegion
                `JGOFormTextAttributes$ContentType`.COUNTRY -> AutofillType.AddressCountry
                `JGOFormTextAttributes$ContentType`.ONE_TIME_PASSWORD -> AutofillType.SmsOtpCode
            }
            if (autofillType != null) {
                val autofillTypes = listOf(autofillType)
                val onFill = ComposeCallback(viewModel, 19)
                val autofillNode = BoxContentLambda(0, autofillTypes, onFill)
                val inspectorInfo = androidx.compose.ui.platform.NoInspectorInfo
                // Autofill is added through composed, using BoxContentLambda(0, ...) with the
                // one-element type list and ComposeCallback(viewModel, 19). The modifier is
                // therefore built for each element it is applied to.
                autofillModifier = autofillModifier.composed(inspectorInfo, autofillNode as @Composable androidx.compose.ui.Modifier.() -> androidx.compose.ui.Modifier)
            }
            // FocusBringIntoView receives the same requester that bringIntoViewRequester attaches
            // to this chain, together with the coroutine scope and viewModel.
            val fieldModifier = autofillModifier.bringIntoViewRequester(bringIntoViewRequester).onFocusEvent(
                FocusBringIntoView(coroutineScope, viewModel, bringIntoViewRequester) as (androidx.compose.ui.focus.FocusState) -> Unit
            )
            val enabled = state.enabled.value as Boolean
            val defaultKeyboardActions = androidx.compose.foundation.text.KeyboardActions.Default
            // onDone uses ComposeCallback with only the focus manager. Go, search and send use
            // KeyboardActionHandler with indices 0, 1 and 2 and also get the viewModel. Any other
            // IME action keeps the default behavior of KeyboardActions.
            val onDone = ComposeCallback(focusManager, 20)
            val onGo = KeyboardActionHandler(focusManager, viewModel, 0)
            val onSearch = KeyboardActionHandler(focusManager, viewModel, 1)
            val onSend = KeyboardActionHandler(focusManager, viewModel, 2)
            val keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = onDone as androidx.compose.foundation.text.KeyboardActionScope.() -> Unit, onGo = onGo, onSearch = onSearch, onSend = onSend)
            val cursorBrush = androidx.compose.ui.graphics.SolidColor(textColor)
            // The field is controlled: it shows state.text and sends every edit only to
            // TextChangeCallback with the pattern, max length, state and viewModel. The visible
            // text changes only when that callback updates state.text. The decoration box wraps
            // the inner field through BoxContentCallback(state, 3, viewModel, textStyle).
            invokeComposable(comp, 0) { androidx.compose.foundation.text.BasicTextField(
                text, TextChangeCallback(inputPattern, maxLength, state, viewModel, 5) as (String) -> Unit, fieldModifier, enabled,
                textStyle = textStyle, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine, visualTransformation = visualTransformation,
                cursorBrush = cursorBrush,
                decorationBox = androidx.compose.runtime.internal.composableLambda(comp, 990303764, true, com.calreren.sdk.android.ui.compose.BoxContentCallback(state, 3, viewModel, textStyle)).asComposable()
            ) }
            // endNode closes the Box node that was opened by hand above the text field.
            comp.endNode()
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenTextField(viewModel, c, changed or 1) }
    }
}

fun CalrerenText(viewModel: JGOTextViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-495956392)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(-1360503609)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        if (factory === androidx.compose.runtime.Composer.Empty) {
            factory = ::TextViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGOTextViewModel) -> TextViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        val fonts = comp.consume(LocalFontProvider) as FontProvider
        if (state.isVisible()) {
            val params = state.params.value as TextParams?
            if (params != null) {
                // The font size is converted from sp to pixels with the current density. With
                // density 2.0 and font scale 1.0, a size of 16 gives 32 px.
                val fontSizePx = with(comp.consume(androidx.compose.ui.platform.LocalDensity) as Density) { params.font.size.sp.toPx() }
                // The extra line space is the line height divided by 120, converted to float,
                // times the font size in px, minus one font size. Example: lineHeight 240 and 32
                // px give 2 times 32 minus 32, which is 32.
                val extraLineSpace = (params.lineHeight / 120).toFloat() * fontSizePx - fontSizePx
                var padding: Dp? = Dp(extraLineSpace)
                // Zero, negative or NaN extra space fails the greater-than test and clears
                // padding, so paddingValue becomes 0.
                if (!(extraLineSpace > 0.0f)) {
                    padding = null
                }
                val paddingValue = if (padding != null) padding.value else 0f
                val modifier = boxModifier(state, false, comp, 1)
                val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                val keyHash = comp.P
                val localMap = comp.m()
                val materialized = comp.materialize(modifier)
                val nodeFactory = androidx.compose.ui.node.f_2.b
                comp.U()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.d0()
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = androidx.compose.ui.node.f_2.f
                if (comp.O || comp.G() != keyHash) {
                    comp.updateRememberedValue(keyHash)
                    comp.apply(keyHash, setKeyHash)
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
                val isHtml = params.isHtml
                val text = params.text
                val annotated: androidx.compose.ui.text.AnnotatedString
                // HTML text goes through htmlAnnotatedString with the font provider. Plain text
                // becomes an AnnotatedString with no annotations, so it always takes the plain
                // Text branch.
                if (isHtml) {
                    annotated = htmlAnnotatedString(text, fonts)
                } else {
                    annotated = androidx.compose.ui.text.AnnotatedString(text)
                }
                // Only URL string annotations across the whole text decide the branch: none gives
                // Material Text, and any gives ClickableText. Half of paddingValue is added above
                // and below only in the clickable branch; for 32 that is Dp(16) on each side.
                val hasNoLinks = annotated.getStringAnnotations("URL", 0, annotated.text.length).isEmpty()
                val baseModifier = androidx.compose.ui.Modifier
                val shadowState: State<*> = state.shadow
                val colorState: State<*> = state.textColor
                val align = params.align
                if (hasNoLinks) {
                    comp.Q(-1112878734)
                    // Both branches align inside the Box with toBoxAlignment of params.align. Both
                    // also copy the state's text color and shadow onto baseTextStyle, so a color
                    // or shadow change in state restyles the text without new params.
                    invokeComposable(comp, 0) { androidx.compose.material.Text(
                        annotated, with(boxScope) { baseModifier.align(toBoxAlignment(align)) },
                        style = baseTextStyle(params, fonts).copy(
                            color = toComposeColor(colorState.value as JGOColor),
                            shadow = toComposeShadow(shadowState.value as ShadowParams, comp)
                        )
                    ) }
                    comp.endReplaceGroup()
                } else {
                    comp.Q(-1112414695)
                    // ClickableText reports the tapped character offset to ComposeHandler(21,
                    // annotated, viewModel), which also receives the annotated string that the
                    // offset refers to.
                    invokeComposable(comp, 0) { androidx.compose.foundation.text.ClickableText(
                        annotated,
                        with(boxScope) { baseModifier.padding(vertical = androidx.compose.ui.unit.Dp(paddingValue / 2)).align(toBoxAlignment(align)) },
                        baseTextStyle(params, fonts).copy(
                            color = toComposeColor(colorState.value as JGOColor),
                            shadow = toComposeShadow(shadowState.value as ShadowParams, comp)
                        ),
                        onClick = ComposeHandler(21, annotated, viewModel) as (Int) -> Unit
                    ) }
                    comp.endReplaceGroup()
                }
                comp.p(true)
            }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenText(viewModel, c, changed or 1) }
    }
}

fun CalrerenNativeView(viewModel: JGONativeViewModel, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(540423612)
    val dirty = (if (comp.f(viewModel)) 4 else 2) or changed
    if ((dirty and 0xb) == 2 && comp.x()) {
        comp.K()
    } else {
        comp.startReplaceGroup(-259972821)
        comp.startReplaceGroup(1849434622)
        var factory = comp.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (factory === empty) {
            factory = ::NativeViewState
            comp.a0(factory)
        }
        comp.p(false)
        val state = rememberViewState(
            viewModel, factory as (JGONativeViewModel) -> NativeViewState, comp, (dirty and 0xe) or 0x30
        )
        comp.p(false)
        if (state.isVisible()) {
            val modifier = boxModifier(state, false, comp, 3)
            comp.Q(1849434622)
            // The view factory ViewFactoryCallback(28) is built only when viewFactory equals
            // empty, so AndroidView keeps one factory. ComposeCallback(state, 21) is the update
            // callback, which AndroidView runs after creating the view and again when state it
            // reads changes.
            var viewFactory = comp.G()
            if (viewFactory === empty) {
                viewFactory = com.calreren.sdk.network.ViewFactoryCallback(28)
                comp.a0(viewFactory)
            }
            val createView = viewFactory as (Context) -> android.view.View
            comp.p(false)
            invokeComposable(comp, 0) { androidx.compose.ui.viewinterop.AndroidView(createView, modifier, ComposeCallback(state, 21) as (android.view.View) -> Unit) }
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenNativeView(viewModel, c, changed or 1) }
    }
}

fun CalrerenLoadingIndicator(loadingIndicator: VisibilityState, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-2043786242)
    // Only JGOOverlay draws. Any other VisibilityState matches no branch, so it draws nothing and
    // does not throw.
    if ((((if (comp.f(loadingIndicator)) 4 else 2) or changed) and 0xb) == 2 && comp.x()) {
        comp.K()
    } else if (loadingIndicator is JGOOverlay) {
        val baseModifier = androidx.compose.ui.Modifier
        val fill: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxSize()
        comp.Q(1849434622)
        // ClickCallback(29) is built only when clickHolder equals the h_2.a value. Attached with
        // clickable to the full-size layer, it handles taps on the dimmed area.
        var clickHolder = comp.G()
        if (clickHolder === androidx.compose.runtime.h_2.a) {
            clickHolder = ClickCallback(29)
            comp.a0(clickHolder)
        }
        val onClick = clickHolder as () -> Unit
        comp.p(false)
        // The full area is filled with black at alpha 85 out of 255, with clickable placed before
        // background in the chain.
        val overlayModifier = fill.clickable(onClick = onClick).background(
            androidx.compose.ui.graphics.Color(0, 0, 0, 85), androidx.compose.ui.graphics.RectangleShape
        )
        val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val keyHash = comp.P
        val localMap = comp.m()
        val materialized = comp.materialize(overlayModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        comp.U()
        if (comp.O) {
            comp.l(nodeFactory)
        } else {
            comp.d0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.f_2.e
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.f_2.d
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.f_2.f
        if (comp.O || comp.G() != keyHash) {
            comp.updateRememberedValue(keyHash)
            comp.apply(keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.f_2.c
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, setModifier)
        // The card sits centered in the overlay with a 4 dp shadow and an 8 dp rounded shape. It
        // is filled with the theme's surface color and padded 16 dp.
        val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
        val spacing = 8f
        val shape = RoundedCornerShape(spacing.dp)
        val centerHorizontally = androidx.compose.ui.Alignment.CenterHorizontally
        val shadowed = with(boxScope) { baseModifier.align(androidx.compose.ui.Alignment.Center) }.shadow(androidx.compose.ui.unit.Dp(4f), shape)
        val colorsLocal: ProvidableCompositionLocal<androidx.compose.material.Colors> = androidx.compose.material.LocalColors
        val cardModifier = shadowed.background(
                (comp.consume(colorsLocal) as androidx.compose.material.Colors).surface, shape
            ).padding(androidx.compose.ui.unit.Dp(16f))
        val arrangement = androidx.compose.foundation.layout.Arrangement.Top
        // The inner Column is emitted by hand with the same node factory and setters as the outer
        // box, here through the named composer members. Its children start at the top and are
        // centered horizontally.
        val columnPolicy = invokeComposableValue(comp, 0) { androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, centerHorizontally) }
        val columnKeyHash = comp.compoundKeyHash
        val columnLocalMap = comp.currentCompositionLocalMap
        val columnMaterialized = comp.materialize(cardModifier)
        comp.startReusableNode()
        if (comp.inserting) {
            comp.createNode(nodeFactory)
        } else {
            comp.d0()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(columnLocalMap, setLocalMap)
        if (comp.O || comp.G() != columnKeyHash) {
            comp.updateRememberedValue(columnKeyHash)
            comp.apply(columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(columnMaterialized, setModifier)
        invokeComposable(comp, 0) { androidx.compose.material.CircularProgressIndicator(
            HorizontalAlignElement(centerHorizontally),
            (comp.consume(colorsLocal) as androidx.compose.material.Colors).primary
        ) }
        comp.Q(263126169)
        val overlay = loadingIndicator
        val message = overlay.message
        // The message is shown only when it is non-null and not blank.
        if (message != null && !message.isBlank()) {
            // An 8 dp spacer separates the spinner from the message, taken from the same spacing
            // value as the corner radius.
            invokeComposable(comp, 0) { androidx.compose.foundation.layout.Spacer(baseModifier.height(spacing.dp)) }
            val element = HorizontalAlignElement(centerHorizontally)
            val textColor = (comp.consume(colorsLocal) as androidx.compose.material.Colors).onSurface
            invokeComposable(comp, 0) { androidx.compose.material.Text(
                overlay.message, element, textColor
            ) }
        }
        comp.p(false)
        comp.p(true)
        comp.p(true)
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenLoadingIndicator(loadingIndicator, c, changed or 1) }
    }
}

fun CalrerenSplash(splash: JGOSplashState?, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-453012609)
    // A null splash draws nothing and does not throw. JGOSplashTransition animates, and JGOSplash
    // draws a spinner column. Any other non-null type throws NoWhenBranchMatchedException.
    if ((((if (comp.f(splash)) 4 else 2) or changed) and 0xb) == 2 && comp.x()) {
        comp.K()
    } else if (splash is JGOSplashTransition) {
        // The splash itself is the animation target, so a new splash value animates in with the
        // transition given by splash.transition.
        comp.Q(-1553416164)
        // The 3456 flags include 0x180, so CalrerenAnimatedContent does not compare the fill
        // modifier.
        CalrerenAnimatedContent(
            splash, splash.transition, androidx.compose.ui.Modifier.fillMaxSize(), SplashContent.content, comp, 3456
        )
        comp.p(false)
    } else if (splash is JGOSplash) {
        comp.Q(-1553410165)
        val fill: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxSize()
        val arrangement = androidx.compose.foundation.layout.Arrangement.Top
        val columnPolicy = invokeComposableValue(comp, 0) { androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start) }
        val keyHash = comp.P
        val localMap = comp.m()
        val materialized = comp.materialize(fill)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        comp.U()
        if (comp.O) {
            comp.l(nodeFactory)
        } else {
            comp.d0()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(columnPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = androidx.compose.ui.node.f_2.f
        if (comp.O || comp.G() != keyHash) {
            comp.updateRememberedValue(keyHash)
            comp.apply(keyHash, setKeyHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        // The two weighted spacers split the height the spinner leaves in the ratio 0.8 to 0.165.
        // With 965 px left over, 800 px go above the spinner and 165 px below.
        invokeComposable(comp, 0) { androidx.compose.foundation.layout.Spacer(with(androidx.compose.foundation.layout.ColumnScopeInstance) { androidx.compose.ui.Modifier.weight(0.8f, true) }) }
        val spinnerColor = toComposeColor(splash.color)
        // The spinner is centered horizontally and takes its color from splash.color.
        invokeComposable(comp, 0) { androidx.compose.material.CircularProgressIndicator(HorizontalAlignElement(androidx.compose.ui.Alignment.CenterHorizontally), spinnerColor) }
        invokeComposable(comp, 0) { androidx.compose.foundation.layout.Spacer(with(androidx.compose.foundation.layout.ColumnScopeInstance) { androidx.compose.ui.Modifier.weight(0.165f, true) }) }
        comp.p(true)
        comp.p(false)
    } else {
        if (splash != null) {
            comp.Q(-1553417602)
            comp.p(false)
            throw NoWhenBranchMatchedException()
        }
        comp.Q(-910738600)
        comp.p(false)
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> CalrerenSplash(splash, c, changed or 1) }
    }
}

fun CalrerenScrollContainer(
    scrollModel: ScrollModel,
    modifier: androidx.compose.ui.Modifier,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: androidx.compose.runtime.i_2,
    changed: Int
) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-737102725)
    run body@{
        // The mask 0x2db must equal 146, which is 2 plus 16 plus 128. The 128 comes only from the
        // caller's changed. CalrerenContainer passes 0x180, so an unchanged model and modifier give
        // 0x192, which masks to 146.
        if ((((if (comp.f(scrollModel)) 4 else 2) or changed or (if (comp.f(modifier)) 32 else 16)) and 0x2db) == 146 &&
            comp.x()
        ) {
            comp.K()
        } else {
            val baseModifier = androidx.compose.ui.Modifier
            // scrollModel must be a JGOScrollableBox; any other ScrollModel fails this cast with a
            // ClassCastException.
            val box = scrollModel as JGOScrollableBox
            val swipeAction = box.swipeAction
            val hasSwipe: Boolean
            // A swipe handler is attached only when swipeAction is non-null and
            // ActionChecks.isDefined accepts it.
            if (swipeAction != null) {
                hasSwipe = ActionChecks.isDefined(swipeAction)
            } else {
                hasSwipe = false
            }
            val swipeModifier: androidx.compose.ui.Modifier
            if (hasSwipe) {
                val key = Unit
                // Because pointerInput is keyed on Unit, the handler that started first keeps
                // running while the node stays. A different box passed on recomposition does not
                // restart it.
                val handler: suspend androidx.compose.ui.input.pointer.PointerInputScope.() -> Unit = { calrerenScrollContainerSwipeModifier(box) }
                swipeModifier = baseModifier.pointerInput(key, handler)
            } else {
                swipeModifier = baseModifier
            }
            val scrollable = box.canScroll()
            val topStart = androidx.compose.ui.Alignment.TopStart
            // Pull-to-refresh needs three things: canScroll() true, pullToRefresh non-null, and
            // ActionChecks.isDefined true for it. Failing any of them takes the plain box path
            // below.
            if (scrollable) {
                val pullToRefresh = box.pullToRefresh
                if (pullToRefresh != null) {
                    if (ActionChecks.isDefined(pullToRefresh)) {
                        comp.Q(1141483668)
                        var scopeHolder = comp.G()
                        val empty = androidx.compose.runtime.h_2.a
                        if (scopeHolder === empty) {
                            val coroutineScope = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, comp)
                            val holder = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineScope)
                            comp.a0(holder)
                            scopeHolder = holder
                        }
                        val coroutineScope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
                        comp.Q(1849434622)
                        var refreshingHolder = comp.G()
                        if (refreshingHolder === empty) {
                            // The refreshing flag starts false and lives in a slot;
                            // PullRefreshAction receives the same state object that drives the
                            // indicator.
                            refreshingHolder = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
                            comp.a0(refreshingHolder)
                        }
                        val refreshing = refreshingHolder as androidx.compose.runtime.MutableState<Boolean>
                        comp.p(false)
                        // rememberPullRefreshState gets the current refreshing value and
                        // PullRefreshAction, which holds the same MutableState. Writes to that
                        // flag therefore recompose both the pull state and the indicator.
                        val pullRefreshState = invokeComposableValue(comp, 0) { androidx.compose.material.pullrefresh.rememberPullRefreshState(
                            refreshing.value as Boolean, PullRefreshAction(scrollModel as com.calreren.sdk.ui.UiMarker, coroutineScope, refreshing) as () -> Unit
                        ) }
                        // pullRefresh wraps the caller's modifier, and the swipe modifier is
                        // chained after it. Both apply to the single Box that holds the content
                        // and the indicator.
                        val refreshModifier =
                            modifier.pullRefresh(pullRefreshState).then(swipeModifier)
                        val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(topStart, false)
                        val keyHash = comp.P
                        val localMap = comp.m()
                        val materialized = comp.materialize(refreshModifier)
                        val nodeFactory = androidx.compose.ui.node.f_2.b
                        comp.U()
                        if (comp.O) {
                            comp.l(nodeFactory)
                        } else {
                            comp.d0()
                        }
                        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = androidx.compose.ui.node.f_2.f
                        if (comp.O || comp.G() != keyHash) {
                            comp.updateRememberedValue(keyHash)
                            comp.apply(keyHash, setKeyHash)
                        }
                        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                        val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
                        // Content is emitted before the indicator, so the indicator draws above it
                        // at TopCenter.
                        content.invoke(comp, 6)
                        invokeComposable(comp, 0) { androidx.compose.material.pullrefresh.PullRefreshIndicator(
                            refreshing.value as Boolean, pullRefreshState,
                            with(boxScope) { baseModifier.align(androidx.compose.ui.Alignment.TopCenter) }
                        ) }
                        comp.p(true)
                        comp.p(false)
                        // Returning from body skips the plain box path but still reaches the
                        // restart registration after run.
                        return@body
                    }
                }
            }
            // Plain path: the caller's modifier followed by the swipe modifier on one TopStart
            // Box, with the content inside and no indicator.
            comp.Q(1142125833)
            val containerModifier = modifier.then(swipeModifier)
            val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(topStart, false)
            val keyHash = comp.P
            val localMap = comp.m()
            val materialized = comp.materialize(containerModifier)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            comp.U()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.d0()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = androidx.compose.ui.node.f_2.f
            if (comp.O || comp.G() != keyHash) {
                comp.updateRememberedValue(keyHash)
                comp.apply(keyHash, setKeyHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(comp).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
            content.invoke(comp, 6)
            comp.p(true)
            comp.p(false)
        }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int ->
            CalrerenScrollContainer(scrollModel, modifier, content, c, changed or 1)
        }
    }
}

/**
 * Unlike the other composables here, this one has no skip branch, so its body runs on every call.
 */
fun RegisterTextMeasurer(host: TextMeasurerHost, composer: androidx.compose.runtime.i_2, changed: Int) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(2070183446)
    val density = comp.consume(androidx.compose.ui.platform.LocalDensity) as Density
    val fontFamilyResolver = comp.consume(androidx.compose.ui.platform.LocalFontFamilyResolver) as androidx.compose.ui.text.font.FontFamily.Resolver
    val fonts = comp.consume(LocalFontProvider) as FontProvider
    comp.Q(-1633490746)
    // ComposeTextMeasurer is rebuilt when either call on density or fontFamilyResolver returns
    // true, or when cached equals the h_2.a value. The font provider is captured at creation but
    // is not checked, so a new provider alone keeps the old measurer.
    val inputsChanged = comp.f(density) or comp.f(fontFamilyResolver)
    var cached = comp.G()
    if (inputsChanged || cached === androidx.compose.runtime.h_2.a) {
        cached = ComposeTextMeasurer(density, fontFamilyResolver, fonts)
        comp.a0(cached)
    }
    val measurer = cached as ComposeTextMeasurer
    comp.p(false)
    // The DisposableEffect is keyed on the measurer. Each new measurer disposes the previous
    // effect and runs ComposeHandler(23, host, measurer) again.
    invokeComposable(comp, 0) { androidx.compose.runtime.DisposableEffect(measurer, ComposeHandler(23, host, measurer) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult) }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int -> RegisterTextMeasurer(host, c, changed or 1) }
    }
}

fun CalrerenAnimatedContent(
    targetState: Any?,
    transition: JGOTransition?,
    modifier: androidx.compose.ui.Modifier,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: androidx.compose.runtime.i_2,
    changed: Int
) {
    val comp = composer as androidx.compose.runtime.m_2
    comp.S(-1106181819)
    // Dirty gets 4 or 2 for targetState and 32 or 16 for the transition. The transition is
    // compared by ordinal, with -1 standing for null.
    var dirty = (if (comp.f(targetState)) 4 else 2) or changed or
        (if (comp.changed(if (transition == null) -1 else transition.ordinal)) 32 else 16)
    // The modifier is compared only when the caller left bits 0x380 clear. 3072 from
    // CalrerenTransitionBox leaves them clear, while 3456 from CalrerenSplash sets 0x180, so the
    // modifier counts as unchanged there.
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (comp.f(modifier)) 256 else 128)
    }
    // 1170 is 1024 plus 128 plus 16 plus 2. Skipping therefore needs target, transition and
    // modifier unchanged and the caller's 0x400 bit set. Example: 2, 16, 128 and 3072 OR to 3218,
    // which masks to 1170.
    if ((dirty and 0x16db) == 1170 && comp.x()) {
        comp.K()
    } else {
        comp.Q(5004770)
        // (dirty and 0x70) equal to 32 means the transition check reported a change.
        // ComposeCallback(transition, 24) is then rebuilt as the transition spec; otherwise the
        // earlier one is reused.
        val transitionChanged = (dirty and 0x70) == 32
        var cached = comp.G()
        if (transitionChanged || cached === androidx.compose.runtime.h_2.a) {
            cached = ComposeCallback(transition, 24)
            comp.a0(cached)
        }
        val transitionSpec = cached as (Any?) -> Any?
        comp.p(false)
        // AnimatedContent compares targetState by equality to decide when to animate.
        // AnimatedContentBody gets the transition, the caller's content and the dirty bits for
        // drawing each target.
        invokeComposable(comp, 0) { androidx.compose.animation.AnimatedContent(
            targetState, modifier, transitionSpec as androidx.compose.animation.AnimatedContentTransitionScope<Any?>.() -> androidx.compose.animation.ContentTransform,
            content = AnimatedContentBody(transition, content, dirty)
        ) }
    }
    val scope = comp.r()
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.i_2, _: Int ->
            CalrerenAnimatedContent(targetState, transition, modifier, content, c, changed or 1)
        }
    }
}

// Converts a scroll offset into a number of pages and the resulting page position.
fun pagerScrollPosition(pagerState: androidx.compose.foundation.pager.PagerState, offset: Float): Pair<Float, Float> {
    // pages is the offset measured in pages: an offset of 300 px with pageSizeWithSpacing 600
    // gives 0.5. A page size of 0 makes the float division return infinity or NaN rather than
    // throw.
    val pages = offset / pagerState.pageSizeWithSpacing
    val currentPage = pagerState.currentPage.toFloat()
    // The position is the page fraction plus the current page, plus pages. For example, 0.25 +
    // 2 + 0.5 gives 2.75.
    val position = (pagerState.currentPageOffsetFraction + currentPage) + pages
    return Pair(position, pages)
}

// Creates the view state once per view model (or when the view model changes) and binds it to the view model.
fun <VM : StatefulViewModel, S : ViewState> rememberViewState(
    viewModel: VM,
    factory: (VM) -> S,
    composer: androidx.compose.runtime.i_2,
    changed: Int
): S {
    val comp = composer as androidx.compose.runtime.m_2
    comp.Q(-461337686)
    comp.Q(5004770)
    // There are two ways to rebuild. When (changed and 0xe) xor 6 exceeds 4, as with changed 48,
    // whose bits here are 0, the call on viewModel decides. When changed has bit 4 without bit 2,
    // a rebuild is forced. Example: 0x32 gives 2 xor 6, which is 4 and not above 4, and 2 and 6 is
    // 2, so the state stays; 0x34 gives 4 and 6 equal to 4, so a new state is made.
    val invalid = (((changed and 0xe) xor 6) > 4 && comp.f(viewModel)) || (changed and 6) == 4
    var cached = comp.G()
    if (invalid || cached === androidx.compose.runtime.h_2.a) {
        val created = factory.invoke(viewModel)
        cached = created
        // bindViewState runs only together with a newly made state, so a state that is reused is
        // not bound again.
        viewModel.bindViewState(created)
        comp.a0(cached)
    }
    val state = cached as S
    comp.p(false)
    // The DisposableEffect is keyed on viewModel. A different view model disposes the previous
    // effect and starts ComposeCallback(viewModel, 22) again, and leaving composition disposes it.
    invokeComposable(comp, 0) { androidx.compose.runtime.DisposableEffect(viewModel, ComposeCallback(viewModel, 22) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult) }
    comp.p(false)
    return state
}

/**
 * Animation counterpart of the video overload. Changed 48 leaves the rebuild to the call on
 * viewModel, and the remembered ::AnimationViewState reference keeps the factory identity stable.
 */
fun rememberViewState(viewModel: JGOAnimationViewModel, composer: androidx.compose.runtime.i_2): AnimationViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(-1308045131)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::AnimationViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOAnimationViewModel) -> AnimationViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Barcode counterpart with its own group key. It remembers ::BarcodeViewState and delegates with
 * changed 48, exactly as the video overload does.
 */
fun rememberViewState(viewModel: JGOBarcodeViewModel, composer: androidx.compose.runtime.i_2): BarcodeViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(1932840161)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::BarcodeViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOBarcodeViewModel) -> BarcodeViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Lottie counterpart. The view state is built by ::LottieViewState only when rememberViewState
 * finds no state or the call on viewModel asks for one.
 */
fun rememberViewState(viewModel: JGOLottieViewModel, composer: androidx.compose.runtime.i_2): LottieViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(-582393721)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::LottieViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOLottieViewModel) -> LottieViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Embed counterpart. Its group key differs from the others, so each overload keeps a separate
 * remembered factory.
 */
fun rememberViewState(viewModel: JGOEmbedViewModel, composer: androidx.compose.runtime.i_2): EmbedViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(-1691349507)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::EmbedViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGOEmbedViewModel) -> EmbedViewState, comp, 48)
    comp.p(false)
    return state
}

/**
 * Date picker counterpart. Like the other fixed-type overloads, it passes changed 48, so none of
 * the caller's bits can force a rebuild through the second test.
 */
fun rememberViewState(viewModel: JGODatePickerViewModel, composer: androidx.compose.runtime.i_2): DatePickerViewState {
    val comp = composer as androidx.compose.runtime.m_2
    comp.startReplaceGroup(1923448318)
    comp.startReplaceGroup(1849434622)
    var factory = comp.rememberedValue()
    if (factory === androidx.compose.runtime.Composer.Empty) {
        factory = ::DatePickerViewState
        comp.a0(factory)
    }
    comp.p(false)
    val state = rememberViewState(viewModel, factory as (JGODatePickerViewModel) -> DatePickerViewState, comp, 48)
    comp.p(false)
    return state
}
