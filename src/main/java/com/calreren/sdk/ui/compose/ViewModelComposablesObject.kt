package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.ScrollModel
import com.calreren.sdk.ui.ThemeSpec
import com.calreren.sdk.ui.VisibilityState

/**
 * The composables of this package under the names the main layout and the restart lambdas call
 * them by.
 */
object ViewModelComposablesKt {
    /** The app's layout: the splash, or the root scene with its transition; see [CalrerenSplash]. */
    @JvmStatic
    fun renderTransitionContent(layout: ThemeSpec?, composer: Composer, changed: Int) =
        CalrerenSplash(layout, composer, changed)

    /** See [CalrerenSplash]. */
    @JvmStatic
    fun ThemeSpecContent(layout: ThemeSpec, composer: Composer, changed: Int) =
        CalrerenSplash(layout, composer, changed)

    /** See [CalrerenLoadingIndicator]. */
    @JvmStatic
    fun VisibilityStateContent(loadingIndicator: VisibilityState, composer: Composer, changed: Int) =
        CalrerenLoadingIndicator(loadingIndicator, composer, changed)

    /**
     * Registers the text measurer of the composition's density and fonts with the app's layout
     * measure provider, for as long as the layout is composed: see [RegisterTextMeasurer].
     */
    @JvmStatic
    fun renderFontProvider(appViewModel: com.calreren.sdk.ui.AppViewModel, composer: Composer, changed: Int) =
        RegisterTextMeasurer(appViewModel, composer, changed)

    /** A box of a scene: see [renderViewModel]. */
    @JvmStatic
    fun BoxItemContent(box: BoxItem, composer: Composer, changed: Int) = renderViewModel(box, composer, changed)

    /** A scrolling box; [scrollModel] must be a box view model. See the top-level CalrerenScrollContainer. */
    @JvmStatic
    fun CalrerenScrollContainer(
        scrollModel: com.calreren.sdk.ui.UiMarker,
        modifier: androidx.compose.ui.Modifier,
        content: androidx.compose.runtime.internal.ComposableLambda,
        composer: Composer,
        changed: Int,
    ) = com.calreren.sdk.ui.compose.CalrerenScrollContainer(scrollModel as ScrollModel, modifier, content, composer, changed)
}

/** The root box of a tray or of a section of the main layout. */
@androidx.compose.runtime.Composable
internal fun TraySceneContent(scene: com.calreren.sdk.ui.Document) =
    renderViewModel(scene, androidx.compose.runtime.currentComposer, 0)

/** What the main layout draws above its content: the loading overlay; see [CalrerenLoadingIndicator]. */
fun AppBar(state: VisibilityState, composer: Composer, changed: Int) = CalrerenLoadingIndicator(state, composer, changed)
