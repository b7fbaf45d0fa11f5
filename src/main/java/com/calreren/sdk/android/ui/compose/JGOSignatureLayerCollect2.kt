/*
 * Turns reads of the signature state into a snapshot flow and passes each new value to the view
 * model through a collector adapter, suspending until cancelled.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.snapshotFlow
import com.calreren.sdk.ui.UiElementR
import io.github.joelkanyi.sain.SignatureState

internal suspend fun collectSignatureState(signatureState: SignatureState, viewModel: UiElementR) {
    snapshotFlow(ImageStateAction(signatureState, 1) as () -> Any?)
        .collect(CollectorAdapter(viewModel, 3))
}
