/*
 * Compose-observable state for a boolean toggle: a nullable value starting null, checked starting
 * true, and enabled starting false. Each is its own snapshot state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ToggleBooleanModel;
import com.calreren.sdk.ui.UiTarget;

public final class ToggleBooleanState extends ComposeStateHolder implements UiTarget {
    public final MutableState checked;
    public final MutableState enabled;
    public final MutableState value;

    public ToggleBooleanState(ToggleBooleanModel owner) {
        super(owner);
        // With the shared structural policy, writing true to checked or false to enabled while
        // they hold those values counts as no change and recomposes nothing.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.value = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.checked = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        this.enabled = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }
}
