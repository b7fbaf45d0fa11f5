package com.calreren.sdk.ui.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

// Waits briefly, then brings the text field into view
internal suspend fun bringTextFieldIntoView(bringIntoViewRequester: BringIntoViewRequester) {
  // Cancellation during this 50 ms wait skips the request entirely.
  delay(50)
  bringIntoViewRequester.bringIntoView()
}
