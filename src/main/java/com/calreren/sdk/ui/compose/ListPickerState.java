/*
 * Keeps a list picker's items as a map in snapshot state, starting as an empty read-only map.
 * Replacing it with an equal map triggers no recomposition.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ListPickerModel;
import com.calreren.sdk.ui.UiTarget;

public final class ListPickerState extends ComposeStateHolder implements UiTarget {
    public final MutableState items;

    public ListPickerState(ListPickerModel owner) {
        super(owner);
        this.items = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(kotlin.collections.MapsKt.emptyMap(), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
