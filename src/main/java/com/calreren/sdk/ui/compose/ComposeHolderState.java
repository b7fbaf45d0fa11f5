/*
 * Holds one nullable holder value as snapshot state, starting null. Readers recompose only when a
 * value unequal to the current one is written.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.HolderModel;
import com.calreren.sdk.ui.UiTarget;

public final class ComposeHolderState extends ComposeStateHolder implements UiTarget {
    public final MutableState holder;

    public ComposeHolderState(HolderModel owner) {
        super(owner);
        this.holder = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
