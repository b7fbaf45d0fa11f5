package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.compose.AppViewState

/**
 * Hands the given tray scene view model to this view state's setTrayScene.
 */
internal fun AppViewState.applyTrayScene(value: JGOTraySceneViewModel) {
    setTrayScene(value)
}
