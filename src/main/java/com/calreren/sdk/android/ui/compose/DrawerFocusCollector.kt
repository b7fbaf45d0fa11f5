package com.calreren.sdk.android.ui.compose

import androidx.compose.material.DrawerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager

internal class DrawerFocusCollector(
    private val drawerState: DrawerState,
    private val focusManager: FocusManager,
    private val layout: JGOMainComposeLayout,
) {
    suspend operator fun invoke() {
        // The first emission is the current value, so a drawer already visible at start is handled
        // too; hiding does nothing.
        snapshotFlow { drawerState.isOpen }
            .collect { visible ->
                if (visible) {
                    focusManager.clearFocus()
                    layout.lastFocusedId = null
                }
            }
    }
}
