package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ToggleFlagsModel;
import com.calreren.sdk.ui.UiTarget;

public final class ToggleFlagsState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState enabledFlag;
    public final ParcelableSnapshotMutableState toggleValue;
    public final ParcelableSnapshotMutableState visibleFlag;

    public ToggleFlagsState(ToggleFlagsModel owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        // The value starts null and enabled starts true, but visible starts false until
        // visibleFlag is set.
        this.toggleValue = androidx.compose.runtime.c_2.K(null, policy);
        this.enabledFlag = androidx.compose.runtime.c_2.K(Boolean.TRUE, policy);
        this.visibleFlag = androidx.compose.runtime.c_2.K(Boolean.FALSE, policy);
    }
}
