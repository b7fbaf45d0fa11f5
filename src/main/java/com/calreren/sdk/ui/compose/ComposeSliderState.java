/*
 * Slider state built on the replicator view-state base rather than the common holder. It exposes
 * one nullable snapshot value that starts null and recomposes readers only on unequal writes.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.SliderModel;
import com.calreren.sdk.ui.UiTargetAlias;

public final class ComposeSliderState extends ReplicatorViewStateBase implements UiTargetAlias {
    public final MutableState value;

    public ComposeSliderState(SliderModel owner) {
        super(owner);
        this.value = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
