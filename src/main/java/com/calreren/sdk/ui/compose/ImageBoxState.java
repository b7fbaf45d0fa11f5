/*
 * Compose-observable state for an image box: the image starts null, gravity starts at CONTAIN,
 * position at CENTER and repeat at NONE. Each is a separate snapshot state, so changing one
 * recomposes only the readers of that state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOImageBox;
import com.calreren.sdk.box.JGOImageGravity;
import com.calreren.sdk.ui.ImageBoxModel;
import com.calreren.sdk.ui.UiTarget;

public final class ImageBoxState extends ComposeStateHolder implements UiTarget {
    public final MutableState gravity;
    public final MutableState image;
    public final MutableState position;
    public final MutableState repeat;

    public ImageBoxState(ImageBoxModel owner) {
        super(owner);
        // One structural-equality policy is shared across the four states. Setting the same enum
        // constant again, for example CONTAIN, counts as no change and triggers no recomposition.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.image = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.gravity = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOImageGravity.CONTAIN, policy);
        this.position = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOImageBox.ImagePosition.CENTER, policy);
        this.repeat = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOImageBox.ImageRepeat.NONE, policy);
    }
}
