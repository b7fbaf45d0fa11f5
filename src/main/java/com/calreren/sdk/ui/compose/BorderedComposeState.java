/*
 * Compose-observable state for a bordered element: a content slot starting null, a background
 * colour starting black, and a border starting at the shadow parameters' shared default. Each is a
 * separate snapshot state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.ShadowParams;
import com.calreren.sdk.ui.BorderedModel;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.util.ColorConstants;

public final class BorderedComposeState extends ComposeStateHolder implements UiTarget {
    public final MutableState background;
    public final MutableState border;
    public final MutableState content;

    public BorderedComposeState(BorderedModel owner) {
        super(owner);
        // Under the shared structural policy, setting background to the same colour again is
        // ignored, as is setting border to an equal parameters object, so neither causes
        // recomposition.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.content = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.background = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(ColorConstants.BLACK, policy);
        this.border = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(ShadowParams.Companion.getDEFAULT(), policy);
    }
}
