/*
 * Turns flows from the navigation stack, scene root, drawer controller, box bindings and
 * back-button monitor into calls on an AppViewState. The constructor derives the flows, and attach
 * must then be given the view state. attach subscribes each flow through one
 * CoroutineSubscriptionManager built with the marker's main dispatcher as its UI context. It also
 * hooks up a signal subscription handled by a ConfigDispatcher and connects the messenger's dialog
 * renderer to the host's.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.android.ui.compose.AppViewState
import com.calreren.sdk.box.PushInteractor
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.infra.BackButtonMonitor
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.clearSignalView
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOSession
import com.calreren.sdk.infra.JGOStorage
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.infra.ViewStateHolder
import com.calreren.sdk.network.ConfigDispatcher
import com.calreren.sdk.util.CoroutineSubscriptionManager
import com.calreren.sdk.util.PerfMarker
import com.calreren.sdk.util.SubscriptionObserver
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.location.LocationFenceHandler

class AppViewModel internal constructor(
    val session: JGOSession,
    internal val storage: JGOStorage,
    val appState: ScreenStateBox,
    sceneRoot: SceneRoot,
    val router: JGODrawerController,
    internal val messenger: JGOMessenger,
    navStack: JGONavigationStack,
    val boxBindings: JGOBoxBindings,
    val eventSource: BackButtonMonitor,
    marker: PerfMarker,
    val renderer: PushInteractor,
    val network: LocationFenceHandler,
    permissionManager: PermissionManager,
    viewStateHolder: ViewStateHolder,
    internal val logger: DeepLinkManager,
    containerHolder: ContainerHolder,
    val analytics: UserStateCleaner,
    public val androidUi: LayoutMeasureProvider,
) {
    val flowCollector = CoroutineSubscriptionManager(uiContext = marker.mainDispatcher)

    val stateFlow = sceneRoot.systemBarConfigFlow

    /**
     * Loading is true while the stack is loading or the latest system bar value is exactly true,
     * so null or any other value counts as not loading. For example, stack false with flow true
     * gives true. combine emits only after both sources have produced a value.
     */
    val loadingState =
        combine(
            flow = navStack.state.map { it.isLoading },
            flow2 = stateFlow,
        ) { state, stateFlowValue ->
            state || stateFlowValue == true
        }

    val connectionState = router.trayStateFlow

    val errorFlow = router.isTrayOpenFlow

    val eventFlow = eventSource.backButtonEnabled

    /**
     * Every handler below calls into q, so q must stay valid for as long as these subscriptions
     * are live.
     */
    fun attach(q: AppViewState) {
        flowCollector.subscribe(
            loadingState,
            onSubscribe = { q.setLoading(it) },
        )

        flowCollector.subscribe(
            stateFlow,
            onSubscribe = { q.setSystemBarConfig(it) },
        )

        // True opens the tray's drawer through q; false closes it.
        flowCollector.subscribe(
            errorFlow,
            onSubscribe = {
                if (it) q.onRenderDrawer()
                else q.setTrayState(false)
            },
        )

        // Both this flow and a false from errorFlow call setTrayState, so whichever emits last
        // sets the tray state.
        flowCollector.subscribe(
            connectionState,
            onSubscribe = { q.setTrayState(it) },
        )

        flowCollector.subscribe(
            boxBindings.busy,
            onSubscribe = { q.setBusy(it) },
        )

        // The subscription returned here is added to the same manager that its observer is given,
        // and each value is handled by a ConfigDispatcher built around q.
        flowCollector.add(analytics.clearSignalView.subscribe(
            SubscriptionObserver(
                manager = flowCollector, handler = ConfigDispatcher(q)
            )
        ))

        // Routes the messenger's dialogs to the host's dialog renderer.
        messenger.dialogRenderer.attach(q.host.dialogRenderer)
    }
}
