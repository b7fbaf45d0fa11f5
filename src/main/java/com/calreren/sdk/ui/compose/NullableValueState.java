/*
 * Holds one nullable value as snapshot state, starting null. Under the structural policy, readers
 * recompose only when a value unequal to the current one is written.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.NullableValueModel;
import com.calreren.sdk.ui.UiTarget;

public final class NullableValueState extends ComposeStateHolder implements UiTarget {
    public final MutableState value;

    public NullableValueState(NullableValueModel owner) {
        super(owner);
        this.value = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
