package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.compose.AppViewState

/*
 * What AppViewModel passes on to the main layout's state.
 */

/** Shows the loading overlay while [loading] is true, and none otherwise. */
internal fun AppViewState.setLoading(loading: Boolean) {
    appBarState.value = if (loading) JGOOverlay(null) else HiddenState.HIDDEN
}

/** While a barcode box or MAXIMIZE_BRIGHTNESS holds the screen, the window is at full brightness. */
internal fun AppViewState.setBusy(busy: Boolean) = applyBrightness(busy)

/** Shows [config], the splash or the root scene's view model, as the current layout. */
internal fun AppViewState.setSystemBarConfig(config: Any) {
    layoutState.value = config as ThemeSpec
}

/** Shows [scene] in the tray, or no tray scene when null. */
internal fun AppViewState.setTrayState(scene: JGOTraySceneViewModel?) = setTrayScene(scene)

/** Opens the tray's drawer. */
internal fun AppViewState.onRenderDrawer() = setTrayState(true)
