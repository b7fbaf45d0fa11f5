/*
 * Compose-observable state for a form field: a nullable value starting null, an enabled flag
 * starting true, and a progress float starting at 0. Each is its own snapshot state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.FormField;
import com.calreren.sdk.ui.UiTarget;

public final class PullRefreshState extends ComposeStateHolder implements UiTarget {
    public final MutableState enabled;
    public final MutableState progress;
    public final MutableState value;

    public PullRefreshState(FormField owner) {
        super(owner);
        // With the shared structural policy, writing 0.0f again to progress or true again to
        // enabled is not a change and recomposes nothing.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.value = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.enabled = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        this.progress = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Float.valueOf(0.0f), policy);
    }
}
