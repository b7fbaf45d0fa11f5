package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ToggleBooleanModel;
import com.calreren.sdk.ui.UiTarget;

public final class ToggleBooleanState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState checked;
    public final ParcelableSnapshotMutableState enabled;
    public final ParcelableSnapshotMutableState value;

    public ToggleBooleanState(ToggleBooleanModel owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        this.value = androidx.compose.runtime.c_2.K(null, policy);
        // Checked starts true while enabled starts false, so the toggle begins checked but
        // disabled; the value starts null.
        this.checked = androidx.compose.runtime.c_2.K(Boolean.TRUE, policy);
        this.enabled = androidx.compose.runtime.c_2.K(Boolean.FALSE, policy);
    }
}
