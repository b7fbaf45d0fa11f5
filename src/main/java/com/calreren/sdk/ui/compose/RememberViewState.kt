package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import com.calreren.sdk.android.ui.compose.invokeComposableValue
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.JGOAnimationViewModel
import com.calreren.sdk.ui.JGOBarcodeViewModel
import com.calreren.sdk.ui.JGODatePickerViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.ui.JGOLottieViewModel
import com.calreren.sdk.ui.JGOVideoViewModel
import com.calreren.sdk.ui.JGOWebViewModel
import com.calreren.sdk.ui.StatefulViewModel
import com.calreren.sdk.ui.UiListenable
import com.calreren.sdk.ui.ViewState

/*
 * The view state a box composable remembers: made by its factory once per view model, bound to
 * the view model as one of its views (so it gets every attribute now and each change later) and
 * unbound when the composable leaves or shows another view model.
 */

/** The view state of [viewModel], made by [factory]; see the notes above. */
@Composable
fun <VM : UiListenable, S : ViewState> rememberViewState(viewModel: VM, factory: (VM) -> S): S {
    val state = remember(viewModel) { factory(viewModel).also { viewModel.addListener(it) } }
    DisposableEffect(viewModel) {
        onDispose { (viewModel as? BaseBox)?.removeListener(state) }
    }
    return state
}

/** [rememberViewState] for code that drives the composer by hand. */
@JvmName("rememberViewStateByHand")
fun <VM : StatefulViewModel, S : ViewState> rememberViewState(
    viewModel: VM,
    factory: (VM) -> S,
    composer: Composer,
    changed: Int,
): S = invokeComposableValue(composer, changed) { rememberViewState(viewModel, factory) }

fun rememberViewState(viewModel: JGOVideoViewModel, composer: Composer): VideoViewState =
    rememberViewState(viewModel, ::VideoViewState, composer, 48)

fun rememberViewState(viewModel: JGOWebViewModel, composer: Composer): WebViewState =
    rememberViewState(viewModel, ::WebViewState, composer, 48)

fun rememberViewState(viewModel: JGOAnimationViewModel, composer: Composer): AnimationViewState =
    rememberViewState(viewModel, ::AnimationViewState, composer, 48)

fun rememberViewState(viewModel: JGOBarcodeViewModel, composer: Composer): BarcodeViewState =
    rememberViewState(viewModel, ::BarcodeViewState, composer, 48)

fun rememberViewState(viewModel: JGOLottieViewModel, composer: Composer): LottieViewState =
    rememberViewState(viewModel, ::LottieViewState, composer, 48)

fun rememberViewState(viewModel: JGOEmbedViewModel, composer: Composer): EmbedViewState =
    rememberViewState(viewModel, ::EmbedViewState, composer, 48)

fun rememberViewState(viewModel: JGODatePickerViewModel, composer: Composer): DatePickerViewState =
    rememberViewState(viewModel, ::DatePickerViewState, composer, 48)
