package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.NullableValueModel;
import com.calreren.sdk.ui.UiTarget;

public final class NullableValueState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState value;

    public NullableValueState(NullableValueModel owner) {
        super(owner);
        // The value starts null; readers must handle the unset case before one is written.
        this.value = androidx.compose.runtime.c_2.K(null, androidx.compose.runtime.Q_2.f);
    }
}
