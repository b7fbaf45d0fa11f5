package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.ui.JGOTraySceneViewModel
import kotlinx.coroutines.sync.withLock

internal class AppViewStateSetTrayScene(
    private val appViewState: AppViewState,
    private val scene: JGOTraySceneViewModel?,
) {
    /**
     * The mutex orders this against other tray updates; with a null scene, the drawer is closed
     * before the scene is cleared.
     */
    suspend operator fun invoke() = appViewState.mutex.withLock {
        if (scene != null) {
            appViewState.traySceneState.value = scene
            scene.onLayoutCreated()
        } else {
            appViewState.drawerState.close()
            appViewState.traySceneState.value = null
        }
    }
}
