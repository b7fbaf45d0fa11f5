/*
 * Watches the drawer state's isVisible and, on each change to true, clears focus and sets the
 * layout's lastFocusedId to null.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.material.fork.a_2
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager

internal class DrawerFocusCollector(
    private val drawerState: a_2,
    private val focusManager: FocusManager,
    private val layout: JGOMainComposeLayout,
) {
    suspend operator fun invoke() {
        // snapshotFlow emits the first value and then only changed values, so this fires once per
        // switch to visible; collect suspends until the calling coroutine is cancelled.
        snapshotFlow { drawerState.isVisible }
            .collect { visible ->
                if (visible) {
                    focusManager.clearFocus()
                    layout.lastFocusedId = null
                }
            }
    }
}
