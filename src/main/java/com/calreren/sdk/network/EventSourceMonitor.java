package com.calreren.sdk.network;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.box.UrlBuilder;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.ObservableHolder;
import com.calreren.sdk.infra.ThreeSlotState;
import com.calreren.sdk.monitor.JGOVariableMonitor;
import com.calreren.sdk.ui.tasks.TaskExecutor;
import com.calreren.sdk.util.GeneralUtils;
import com.calreren.sdk.util.Marker;
import app.modules.ModelJsonCodec;

import java.util.LinkedHashMap;

/**
 * Starts background observation of event sources on its own SupervisorJob. startObserving builds
 * an EventSourceObserveTask for the id and launches it through taskRunner. The constructor hands a
 * LifecycleListener to obs and adds a SceneObserverCleanup to sceneManager.completed, and each of
 * them receives this monitor. pendingEvents and activeSources are public maps, each paired with
 * its own lock; the code here only creates them.
 */
public final class EventSourceMonitor {

    public final TaskExecutor taskRunner;
    public final JGONetworkQueue sourceRegistry;
    public final JGOLogger infra;
    public final kotlinx.coroutines.Job scope;
    public final ReentrantLockWrapper pendingLock;

    public final LinkedHashMap<String, java.util.Set<Object>> pendingEvents;
    public final JGOVariableMonitor monitor;
    public final ReentrantLockWrapper activeLock;

    public final LinkedHashMap<String, kotlinx.coroutines.Job> activeSources;
    public final UrlBuilder boxes;

    public EventSourceMonitor(TaskExecutor taskRunner, JGONetworkQueue sourceRegistry, JGOLogger infra, ModelJsonCodec json, JGOVariableMonitor monitor, ObservableHolder obs, Marker platform, UrlBuilder boxes, ThreeSlotState sceneManager) {
        super();
        this.taskRunner = taskRunner;
        this.sourceRegistry = sourceRegistry;
        this.infra = infra;
        this.monitor = monitor;
        this.boxes = boxes;

        // A SupervisorJob with no parent: a child that fails does not cancel its sibling tasks or
        // this scope.
        this.scope = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        this.pendingEvents = new LinkedHashMap();
        this.pendingLock = new ReentrantLockWrapper();
        this.activeSources = new LinkedHashMap();
        this.activeLock = new ReentrantLockWrapper();
        GeneralUtils.convertWith(
            obs,
            new LifecycleListener(this, 0));
        sceneManager.completed.addObserver(new SceneObserverCleanup(this));
    }

    public final void startObserving(String sourceId) {
        EventSourceObserveTask task = new EventSourceObserveTask(this, sourceId, null);
        // No check for an id already being observed happens here, so each call launches a further
        // task.
        taskRunner.launchBackground(scope, task);
    }

    public static final EventSourceMonitorCompanion Companion = new EventSourceMonitorCompanion();
}
