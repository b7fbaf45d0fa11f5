/*
 * Holds a colour picker's selected colour as one snapshot state that starts at black. Under the
 * structural policy, writing an equal colour does not recompose readers.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ColorPickerModel;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.util.HexColor;

public final class ColorPickerState extends ComposeStateHolder implements UiTarget {
    public final MutableState color;

    public ColorPickerState(ColorPickerModel owner) {
        super(owner);
        this.color = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(HexColor.BLACK, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
