/*
 * Callable that, for kinds 0 to 2, returns the payload cast to a fixed type and ignores both
 * arguments; any other kind treats the arguments as a Composer and an Int flag and runs the
 * payload as composable content.
 */
package com.calreren.sdk

import androidx.compose.runtime.Composer
import com.calreren.android.AndroidConfig
import com.calreren.sdk.infra.AppLifecycleSource
import com.calreren.sdk.infra.SettingsHolder

class DefinitionLambda(val payload: Any, val kind: Int): (Any, Any?) -> Any {
    override fun invoke(p1: Any, p2: Any?): Any {
        return when (kind) {
            0 -> payload as AppLifecycleSource
            1 -> payload as AndroidConfig
            2 -> payload as SettingsHolder
            else -> {
                val c = p1 as Composer
                if (((p2 as Int) and 0x0b) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // A payload of the wrong type throws ClassCastException here or above.
                    @Suppress("UNCHECKED_CAST")
                    (payload as (Composer, Int) -> Unit)(c, 0)
                }
            }
        }
    }
}
