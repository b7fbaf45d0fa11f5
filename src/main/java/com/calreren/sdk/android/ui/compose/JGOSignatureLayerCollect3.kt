/*
 * Reads the text field view state through a snapshot flow and writes each changed emission into
 * the signature background color holder, suspending until cancelled.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import com.calreren.sdk.ui.compose.TextFieldViewState

internal suspend fun collectSignatureBackground(
    state: TextFieldViewState,
    signatureBgColor: MutableState<Color>,
) {
    snapshotFlow(ComposeDispatchFunction(state, 3))
        .collect(CollectorAdapter(signatureBgColor, 4))
}
