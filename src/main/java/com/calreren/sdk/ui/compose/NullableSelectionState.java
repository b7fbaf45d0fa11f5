/*
 * Holds a nullable selection as snapshot state, starting null. Readers recompose when a selection
 * unequal to the current one is written; equal writes are ignored.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.SelectionModel;
import com.calreren.sdk.ui.UiTarget;

public final class NullableSelectionState extends ComposeStateHolder implements UiTarget {
    public final MutableState selection;

    public NullableSelectionState(SelectionModel owner) {
        super(owner);
        this.selection = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
