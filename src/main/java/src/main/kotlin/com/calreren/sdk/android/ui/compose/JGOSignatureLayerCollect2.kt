package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.c_2
import com.calreren.sdk.ui.UiElementR
import io.github.joelkanyi.sain.f_2

/**
 * Suspends for as long as the collection runs, so launch it in its own coroutine.
 */
internal suspend fun collectSignatureState(signatureState: f_2, viewModel: UiElementR) {
    c_2.W(ImageStateAction(signatureState, 1))
        .collect(CollectorAdapter(viewModel, 3))
}
