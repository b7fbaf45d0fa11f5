/*
 * Holds Compose state for the main layout: the current layout, tray scene, tray visibility, app
 * bar and drawer. It acts as the AppViewHost, so tray changes arrive through its two overrides,
 * which launch their work on the given scope. DrawerContent reads these states while composing, so
 * setting any of them brings a recomposition.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.material.DrawerValue
import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.VisibilityState as AppBarState
import com.calreren.sdk.ui.AppViewHost
import com.calreren.sdk.ui.HiddenState
import com.calreren.sdk.ui.JGOTraySceneViewModel
import com.calreren.sdk.ui.ThemeSpec as LayoutState
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the state of the main compose layout: current layout, tray scene, tray gestures,
 * app bar and drawer.
 */
class AppViewState(
    val host: JGOMainComposeLayout,
    val scope: kotlinx.coroutines.CoroutineScope,
) : AppViewHost {
    /**
     * Exposes the state as a plain field to Java callers, with no getter.
     */
    @JvmField
    val layoutState = mutableStateOf<LayoutState?>(null)
    val traySceneState = mutableStateOf<JGOTraySceneViewModel?>(null)
    val trayVisible = mutableStateOf(false)
    val appBarState = mutableStateOf<AppBarState>(HiddenState.HIDDEN)
    val drawerState = androidx.compose.material.fork.a_2(DrawerValue.Closed) { true }
    val mutex = Mutex()

    override fun setTrayScene(value: JGOTraySceneViewModel?) {
        // Visibility is set at once, before the launched work runs, so DrawerContent's gesture
        // flag follows the new scene without waiting on the coroutine.
        trayVisible.value = value != null
        scope.launch { AppViewStateSetTrayScene(this@AppViewState, value)() }
    }

    override fun setTrayState(value: Boolean) {
        // Each call launches its own coroutine, so the order in which they finish is left to the
        // scope.
        scope.launch { AppViewStateSetTrayState(this@AppViewState, value)() }
    }
}
