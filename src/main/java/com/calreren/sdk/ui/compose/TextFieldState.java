package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOEnterKeyHint;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.ui.UiToggleable;
import com.calreren.sdk.util.ColorConstants;
import com.calreren.sdk.util.HexColor;

import app.box.layout.x0_2;

public final class TextFieldState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState color;
    public final ParcelableSnapshotMutableState enabled;
    public final ParcelableSnapshotMutableState enterKeyHint;
    public final ParcelableSnapshotMutableState error;
    public final ParcelableSnapshotMutableState focused;
    public final ParcelableSnapshotMutableState hint;
    public final ParcelableSnapshotMutableState placeholder;
    public final ParcelableSnapshotMutableState text;

    /**
     * Every field is snapshot state, so composables reading one recompose when a new value is
     * written.
     */
    public TextFieldState(UiToggleable owner) {
        super(owner);
        // The field starts empty, unfocused and enabled, with black text, no error and a NONE
        // enter-key hint.
        HexColor black = ColorConstants.BLACK;
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        this.color = androidx.compose.runtime.c_2.K(black, policy);
        this.text = androidx.compose.runtime.c_2.K("", policy);
        this.focused = androidx.compose.runtime.c_2.K(Boolean.FALSE, policy);
        // The hint and placeholder start from fixed layout constants rather than null.
        this.hint = androidx.compose.runtime.c_2.K(x0_2.g, policy);
        this.error = androidx.compose.runtime.c_2.K(null, policy);
        this.placeholder = androidx.compose.runtime.c_2.K(app.box.layout.Z_2.f, policy);
        this.enterKeyHint = androidx.compose.runtime.c_2.K(JGOEnterKeyHint.NONE, policy);
        this.enabled = androidx.compose.runtime.c_2.K(Boolean.TRUE, policy);
    }
}
