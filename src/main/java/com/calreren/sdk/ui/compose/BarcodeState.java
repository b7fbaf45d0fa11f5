package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOBarcodeFormat;
import com.calreren.sdk.ui.BarcodeModel;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.util.ColorConstants;

public final class BarcodeState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState color;
    public final ParcelableSnapshotMutableState format;
    public final ParcelableSnapshotMutableState value;

    public BarcodeState(BarcodeModel owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        // Defaults to QR format and black; the value starts as an empty string, not null, so
        // readers need no null check.
        this.format = androidx.compose.runtime.c_2.K(JGOBarcodeFormat.QR, policy);
        this.value = androidx.compose.runtime.c_2.K("", policy);
        this.color = androidx.compose.runtime.c_2.K(ColorConstants.BLACK, policy);
    }
}
