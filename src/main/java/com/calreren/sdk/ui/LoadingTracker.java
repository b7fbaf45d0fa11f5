package com.calreren.sdk.ui;

import java.util.LinkedHashSet;

public final class LoadingTracker {
    public final kotlinx.coroutines.flow.V_2 busy = kotlinx.coroutines.flow.i_2.c(Boolean.FALSE);

    public final LinkedHashSet holders = new LinkedHashSet<>();

    /**
     * Removing an unknown token is harmless. busy only turns false here, and only when no holders
     * remain.
     */
    public final void release(Object token)
    {
        Boolean n;
        holders.remove(token);
        boolean zero = holders.isEmpty();
        if (zero)
        {
            n = Boolean.FALSE;
            kotlinx.coroutines.flow.V_2 loadingStateFlow = busy;
            // Publish the idle state once the last holder is gone.
            loadingStateFlow.k(null, n);
        }
    }
}
