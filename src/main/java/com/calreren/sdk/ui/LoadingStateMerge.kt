/*
 * Hides the loading indicator while a splash theme is shown; any other theme keeps the given
 * state.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.ui.HiddenState.HIDDEN

internal fun loadingStateMerge(
    loadingState: VisibilityState,
    theme: ThemeSpec,
): VisibilityState = when (theme) {
    is JGOSplash -> HIDDEN
    else -> loadingState
}
