package com.calreren.sdk.infra;

/**
 * The two flags and the flow are independent. isLoading reads only the flow, never the booleans.
 */
public final class SyncState {
    public final kotlinx.coroutines.sync.Mutex mutexA = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    public final kotlinx.coroutines.sync.Mutex mutexB = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    public boolean paused;
    public boolean dataReady;
    /** Set once the main activity has been created, so the SDK has a screen to show scenes on. */
    public boolean active;
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * The flow starts as false, so this reports false until a new value is set. A non-Boolean
     * value would fail the cast.
     */
    public final boolean isLoading() {
        return (Boolean) stateFlow.getValue();
    }

    /** Whether the main activity has been created, so the SDK has a screen to show scenes on. */
    public final boolean isActive() {
        return active;
    }
}
