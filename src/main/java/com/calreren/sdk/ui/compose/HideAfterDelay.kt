package com.calreren.sdk.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Resets the announcing flag after a 300 ms delay.
 */
internal suspend fun hideAfterDelay(
    announcing: MutableState<Boolean>,
) {
    // If the coroutine is cancelled during the delay, the flag stays unchanged.
    delay(300L)
    announcing.value = false
}
