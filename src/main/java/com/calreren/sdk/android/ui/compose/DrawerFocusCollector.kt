package com.calreren.sdk.android.ui.compose

import androidx.compose.material.fork.a_2
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.h_2

internal class DrawerFocusCollector(
    private val drawerState: a_2,
    private val focusManager: h_2,
    private val layout: JGOMainComposeLayout,
) {
    suspend operator fun invoke() {
        // The first emission is the current value, so a drawer already visible at start is handled
        // too; hiding does nothing.
        snapshotFlow { drawerState.isVisible }
            .collect { visible ->
                if (visible) {
                    focusManager.a()
                    layout.lastFocusedId = null
                }
            }
    }
}
