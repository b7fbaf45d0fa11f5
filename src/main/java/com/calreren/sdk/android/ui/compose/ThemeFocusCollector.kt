/*
 * Collects the theme root's visible flag and calls a on focusManager each time it changes to true,
 * until the coroutine is cancelled.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.h_2
import com.calreren.sdk.ui.ThemeSpec

internal class ThemeFocusCollector(
    private val root: ThemeSpec,
    private val focusManager: h_2,
) {
    suspend operator fun invoke() {
        snapshotFlow { root.visible }
            .collect { visible ->
                if (visible) {
                    focusManager.a()
                }
            }
    }
}
