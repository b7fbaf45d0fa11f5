/*
 * Writes the given visibility state into this view state's app bar state holder.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.compose.AppViewState

internal fun AppViewState.applyAppBarState(indicator: VisibilityState) {
    appBarState.value = indicator
}
