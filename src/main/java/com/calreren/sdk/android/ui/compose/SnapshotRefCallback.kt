/*
 * A one-argument callback. For kind 0 it registers a dispose handler that clears ref. Otherwise it
 * stores the argument, cast to JsonElement, into ref and returns Unit.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement

class SnapshotRefCallback(
    val ref: Ref.ObjectRef<Any?>,
    val kind: Int,
) : (Any) -> Any? {
    override fun invoke(it: Any): Any? = when (kind) {
        0 -> (it as DisposableEffectScope).onDispose {
            ref.element = null
        }
        else -> {
            ref.element = it as JsonElement
            Unit
        }
    }
}
