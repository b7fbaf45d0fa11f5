/*
 * Runs the cleanup of a disposable effect. Type 0, which EffectLambda builds for the layout,
 * cancels the uiState flow collector and gives the messenger a new, uncompleted
 * CompletableDeferred. Any other type destroys the web view held in an ObjectRef.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import com.calreren.sdk.android.ui.view.JGOWebView
import kotlin.jvm.internal.Ref

class DisposableEffectHandle(
    private val target: Any,
    private val type: Int,
) : DisposableEffectResult {

    override fun dispose() {
        when (type) {
            0 -> {
                val uiState = (target as JGOMainComposeLayout).uiState
                uiState.flowCollector.cancel()
                uiState.messenger.scope = kotlinx.coroutines.CompletableDeferred()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val webViewRef = target as Ref.ObjectRef<JGOWebView?>
                // An empty ref is skipped, so disposing before a web view exists does nothing.
                webViewRef.element?.destroy()
            }
        }
    }
}
