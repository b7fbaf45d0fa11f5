/*
 * Keeps the host, handler and source it is given, and exposes backButtonEnabled, a flow recomputed
 * on each scene change of the host.
 */
package com.calreren.sdk.infra;

public final class BackButtonMonitor {
    public final BackButtonHost host;
    public final ActionQueue handler;
    public final ViewMarker source;
    public final kotlinx.coroutines.flow.Flow backButtonEnabled;

    /**
     * host must be an AppSceneStack at run time, or the cast below throws ClassCastException
     * during construction.
     */
    public BackButtonMonitor(BackButtonHost host, ActionQueue handler, ViewMarker source) {
        this.host = host;
        this.handler = handler;
        this.source = source;
        // Derive the handler's enabled state from the scene stack's flow.
        kotlinx.coroutines.flow.MutableSharedFlow sceneFlow = ((AppSceneStack) host).getSceneChanges();
        // mapLatest cancels a transform that is still running when a newer scene change arrives;
        // nothing runs until the flow is collected.
        this.backButtonEnabled = kotlinx.coroutines.flow.FlowKt.mapLatest(kotlinx.coroutines.flow.FlowKt.asSharedFlow(sceneFlow),
                new JGOSceneBackButtonMonitor$backButtonHandlerEnabled$1(this, null));
    }
}
