package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ActionModel;
import com.calreren.sdk.ui.UiTarget;

public final class ComposeActionState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState action;

    public ComposeActionState(ActionModel owner) {
        super(owner);
        // The action starts null; readers must check for null before using it.
        this.action = androidx.compose.runtime.c_2.K(null, androidx.compose.runtime.Q_2.f);
    }
}
