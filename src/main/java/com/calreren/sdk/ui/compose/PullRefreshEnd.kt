@file:JvmName("PullRefreshEnd")

package com.calreren.sdk.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long the pull-to-refresh indicator shows after a pull, in milliseconds. */
private const val REFRESH_INDICATOR_MILLIS = 1000L

/**
 * Ends a pull to refresh on [scope]: the indicator that [refreshing] drives shows for a moment
 * while the refresh action runs from the action queue, then goes.
 */
fun launchRefreshEnd(scope: CoroutineScope, refreshing: MutableState<Boolean>) {
    scope.launch {
        delay(REFRESH_INDICATOR_MILLIS)
        refreshing.value = false
    }
}
