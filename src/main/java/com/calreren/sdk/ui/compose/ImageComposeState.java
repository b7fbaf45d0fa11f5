package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOImageGravity;
import com.calreren.sdk.ui.ImageModel;
import com.calreren.sdk.ui.UiTarget;

public final class ImageComposeState extends ComposeStateHolder implements UiTarget {
    public final MutableState failed;
    public final MutableState gravity;
    public final MutableState loading;
    public final MutableState scale;
    public final MutableState url;
    public final MutableState visible;

    public ImageComposeState(ImageModel owner) {
        super(owner);
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        // Starts visible with loading and failed both false; both flags share one Boolean.FALSE,
        // which is harmless because Boolean is immutable.
        this.visible = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        Boolean bool = Boolean.FALSE;
        this.loading = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
        this.failed = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
        // A scale of 1.0f leaves the image unscaled; COVER gravity and an empty URL complete the
        // defaults.
        this.scale = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Float.valueOf(1.0f), policy);
        this.gravity = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOImageGravity.COVER, policy);
        this.url = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", policy);
    }
    /**
     * The visible flag of this state, as Kotlin callers reach it past the holder's own.
     */
    public final MutableState getVisible2() {
        return visible;
    }

    /**
     * The scale of this state, as Kotlin callers reach it past the holder's own.
     */
    public final MutableState getScale2() {
        return scale;
    }

    /**
     * The loading flag of this state, as Kotlin callers reach it past the holder's own.
     */
    public final MutableState getLoading2() {
        return loading;
    }
}
