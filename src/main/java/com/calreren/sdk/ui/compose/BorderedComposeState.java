package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.ShadowParams;
import com.calreren.sdk.ui.BorderedModel;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.util.ColorConstants;

public final class BorderedComposeState extends ComposeStateHolder implements UiTarget {
    public final ParcelableSnapshotMutableState background;
    public final ParcelableSnapshotMutableState border;
    public final ParcelableSnapshotMutableState content;

    public BorderedComposeState(BorderedModel owner) {
        super(owner);
        androidx.compose.runtime.Q_2 policy = androidx.compose.runtime.Q_2.f;
        // Content starts null; the background starts black and the border uses
        // ShadowParams.DEFAULT, so an unstyled box still has defined values.
        this.content = androidx.compose.runtime.c_2.K(null, policy);
        this.background = androidx.compose.runtime.c_2.K(ColorConstants.BLACK, policy);
        this.border = androidx.compose.runtime.c_2.K(ShadowParams.Companion.getDEFAULT(), policy);
    }
}
