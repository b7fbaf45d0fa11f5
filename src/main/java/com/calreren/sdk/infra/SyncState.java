package com.calreren.sdk.infra;

/**
 * The two flags and the flow are independent. isLoading reads only the flow, never the booleans.
 */
public final class SyncState {
    public final kotlinx.coroutines.sync.a_2 mutexA = new kotlinx.coroutines.sync.a_2();
    public final kotlinx.coroutines.sync.a_2 mutexB = new kotlinx.coroutines.sync.a_2();
    public boolean paused;
    public boolean dataReady;
    public boolean syncRequested;
    public final kotlinx.coroutines.flow.V_2 stateFlow = kotlinx.coroutines.flow.i_2.c(Boolean.FALSE);

    /**
     * The flow starts as false, so this reports false until a new value is set. A non-Boolean
     * value would fail the cast.
     */
    public final boolean isLoading() {
        return (Boolean) stateFlow.getValue();
    }
}
