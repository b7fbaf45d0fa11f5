/*
 * Compose-observable state for a flag toggle: a nullable toggle value starting null, an enabled
 * flag starting true, and a visible flag starting false. Each is held in its own snapshot state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ToggleFlagsModel;
import com.calreren.sdk.ui.UiTarget;

public final class ToggleFlagsState extends ComposeStateHolder implements UiTarget {
    public final MutableState enabledFlag;
    public final MutableState toggleValue;
    public final MutableState visibleFlag;

    public ToggleFlagsState(ToggleFlagsModel owner) {
        super(owner);
        // All three states share one structural policy. For example, writing Boolean.TRUE to
        // enabledFlag while it is already true is ignored, and its readers are not recomposed.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.toggleValue = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.enabledFlag = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        this.visibleFlag = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }
}
