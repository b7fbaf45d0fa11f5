package com.calreren.sdk.android.ui.compose

import kotlinx.coroutines.sync.withLock

internal class AppViewStateSetTrayState(
    private val appViewState: AppViewState,
    private val open: Boolean,
) {
    suspend operator fun invoke() {
        // Shares appViewState.mutex with the tray-scene setter, so a scene change and an open or
        // close request never run at once.
        appViewState.mutex.withLock {
            if (open) {
                // Animates the drawer to the open position with the drawer's open animation spec
                appViewState.drawerState.open()
            } else {
                appViewState.drawerState.close()
            }
        }
    }
}
