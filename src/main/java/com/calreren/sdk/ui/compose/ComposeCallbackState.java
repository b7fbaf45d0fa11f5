/*
 * Holds one nullable callback as snapshot state, starting null. Readers recompose when an unequal
 * callback is written; under the structural policy, equal writes are ignored.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.CallbackModel;
import com.calreren.sdk.ui.UiTarget;

public final class ComposeCallbackState extends ComposeStateHolder implements UiTarget {
    public final MutableState callback;

    public ComposeCallbackState(CallbackModel owner) {
        super(owner);
        this.callback = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
