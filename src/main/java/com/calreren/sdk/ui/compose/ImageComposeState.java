package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOImageGravity;
import com.calreren.sdk.ui.ImageModel;
import com.calreren.sdk.ui.UiTarget;

public final class ImageComposeState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState failed;
    public final ParcelableSnapshotMutableState gravity;
    public final ParcelableSnapshotMutableState loading;
    public final ParcelableSnapshotMutableState scale;
    public final ParcelableSnapshotMutableState url;
    public final ParcelableSnapshotMutableState visible;

    public ImageComposeState(ImageModel owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        // Starts visible with loading and failed both false; both flags share one Boolean.FALSE,
        // which is harmless because Boolean is immutable.
        this.visible = androidx.compose.runtime.c_2.K(Boolean.TRUE, policy);
        Boolean bool = Boolean.FALSE;
        this.loading = androidx.compose.runtime.c_2.K(bool, policy);
        this.failed = androidx.compose.runtime.c_2.K(bool, policy);
        // A scale of 1.0f leaves the image unscaled; COVER gravity and an empty URL complete the
        // defaults.
        this.scale = androidx.compose.runtime.c_2.K(Float.valueOf(1.0f), policy);
        this.gravity = androidx.compose.runtime.c_2.K(JGOImageGravity.COVER, policy);
        this.url = androidx.compose.runtime.c_2.K("", policy);
    }
}
