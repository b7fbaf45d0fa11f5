/*
 * Keeps a set of holder tokens and publishes through a state flow, which starts false, when the
 * set has emptied.
 */
package com.calreren.sdk.ui;

import java.util.LinkedHashSet;

public final class LoadingTracker {
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> busy = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final LinkedHashSet holders = new LinkedHashSet<>();

    /**
     * Removes the token, then sets busy to false whenever the set is empty. This happens even if
     * the token was absent, so repeated releases just republish false.
     */
    public final void release(Object token)
    {
        Boolean n;
        holders.remove(token);
        boolean zero = holders.isEmpty();
        if (zero)
        {
            n = Boolean.FALSE;
            kotlinx.coroutines.flow.MutableStateFlow loadingStateFlow = busy;
            // Publish the idle state once the last holder is gone.
            loadingStateFlow.setValue(n);
        }
    }
}
