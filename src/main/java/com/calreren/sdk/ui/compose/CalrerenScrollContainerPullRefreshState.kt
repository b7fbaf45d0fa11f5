/*
 * Waits 250 milliseconds, then sets the given refreshing flag to false, ending the refresh.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun calrerenScrollContainerPullRefreshState(isRefreshing: MutableState<Boolean>) {
    delay(250L)
    isRefreshing.value = false
}
