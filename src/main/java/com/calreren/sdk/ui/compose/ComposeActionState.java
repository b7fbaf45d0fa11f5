/*
 * Holds one nullable action as snapshot state, starting null. Composables reading it recompose
 * when a different action is set, but the structural policy ignores an equal one.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ActionModel;
import com.calreren.sdk.ui.UiTarget;

public final class ComposeActionState extends ComposeStateHolder implements UiTarget {
    public final MutableState action;

    public ComposeActionState(ActionModel owner) {
        super(owner);
        this.action = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
