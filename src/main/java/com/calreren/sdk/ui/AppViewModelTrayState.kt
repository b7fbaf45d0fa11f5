package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.compose.AppViewState

/**
 * Hands the open or closed flag to this view state's setTrayState.
 */
internal fun AppViewState.applyTrayState(isOpen: Boolean) {
    setTrayState(isOpen)
}
