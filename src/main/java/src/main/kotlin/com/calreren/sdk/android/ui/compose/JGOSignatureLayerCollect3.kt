package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.X_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.graphics.w_2
import com.calreren.sdk.ui.compose.TextFieldViewState

/**
 * Keeps signatureBgColor in step with state; suspends while collecting, so launch it in its own
 * coroutine.
 */
internal suspend fun collectSignatureBackground(
    state: TextFieldViewState,
    signatureBgColor: X_2<w_2>,
) {
    c_2.W(ComposeDispatchFunction(state, 3))
        .collect(CollectorAdapter(signatureBgColor, 4))
}
