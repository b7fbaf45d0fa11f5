package com.calreren.sdk.ui

/**
 * The loading indicator is always hidden while the splash is shown.
 */
internal fun loadingStateMerge(
    loadingState: VisibilityState,
    theme: ThemeSpec,
): VisibilityState = when (theme) {
    is JGOSplash -> HIDDEN
    else -> loadingState
}
