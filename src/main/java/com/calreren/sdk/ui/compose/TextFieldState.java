/*
 * Compose-observable state for a text field, with one snapshot state per property so each can
 * change and recompose on its own. The text starts empty, and the field starts enabled, unfocused
 * and without error. The colour starts black, the enter-key hint starts at NONE, and the hint
 * starts at the font parameters' shared default. The placeholder starts as an empty string in
 * gray.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.box.JGOEnterKeyHint;
import com.calreren.sdk.ui.UiTarget;
import com.calreren.sdk.ui.UiToggleable;
import com.calreren.sdk.util.ColorConstants;
import com.calreren.sdk.util.HexColor;

import app.box.layout.FontParams;
import app.box.layout.PlaceholderDescription;

public final class TextFieldState extends ComposeStateHolder implements UiTarget {
    public final MutableState attributes;
    public final MutableState color;
    public final MutableState enabled;
    public final MutableState enterKeyHint;
    public final MutableState error;
    public final MutableState focused;
    public final MutableState hint;
    public final MutableState placeholder;
    public final MutableState text;

    /**
     * The owner may be any UiToggleable, and it goes to the holder's constructor before any state
     * is built.
     */
    public TextFieldState(UiToggleable owner) {
        super(owner);
        HexColor black = ColorConstants.BLACK;
        // Every state shares this structural policy, attributes included. Writing a value equal to
        // the current one, such as an empty string to text, therefore does not recompose.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.color = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(black, policy);
        this.text = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", policy);
        this.focused = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
        this.hint = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(FontParams.Companion.getDEFAULT(), policy);
        this.error = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
        // The placeholder is a fresh description of empty text in gray, so each text field starts
        // with its own placeholder object.
        this.placeholder = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new PlaceholderDescription("", ColorConstants.GRAY), policy);
        this.enterKeyHint = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(JGOEnterKeyHint.NONE, policy);
        this.enabled = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        // The input rules start as the shared default: any keyboard, no capitalization, no limit.
        this.attributes = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(app.box.layout.TextInputConfiguration.Companion.getDEFAULT(), policy);
    }
}
