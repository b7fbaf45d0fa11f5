package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.FormField;
import com.calreren.sdk.ui.UiTarget;

public final class PullRefreshState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState enabled;
    public final ParcelableSnapshotMutableState progress;
    public final ParcelableSnapshotMutableState value;

    public PullRefreshState(FormField owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        // The value starts null, enabled true and progress 0.0f; progress is a boxed Float, so
        // writes must be Float.
        this.value = androidx.compose.runtime.c_2.K(null, policy);
        this.enabled = androidx.compose.runtime.c_2.K(Boolean.TRUE, policy);
        this.progress = androidx.compose.runtime.c_2.K(Float.valueOf(0.0f), policy);
    }
}
