/*
 * Compose-observable state for a barcode: a format starting at QR, the encoded value starting
 * empty, and a colour starting black. Each is its own snapshot MutableState, so composables that
 * read one recompose when it changes.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOBarcodeFormat;
import com.calreren.sdk.ui.BarcodeModel;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.util.ColorConstants;

public final class BarcodeState extends ComposeStateHolder implements UiTarget {
    public final MutableState color;
    public final MutableState format;
    public final MutableState value;

    public BarcodeState(BarcodeModel owner) {
        super(owner);
        // All three states share one structural-equality policy. Writing a value equal to the
        // current one, for example QR again, is therefore not a change and recomposes nothing.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.format = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOBarcodeFormat.QR, policy);
        this.value = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", policy);
        this.color = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(ColorConstants.BLACK, policy);
    }
}
