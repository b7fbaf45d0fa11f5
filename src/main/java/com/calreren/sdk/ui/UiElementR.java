/*
 * Combines Document, UiListenable and SignatureViewModel, declaring nothing of its own.
 */
package com.calreren.sdk.ui;

public interface UiElementR extends Document, UiListenable, SignatureViewModel {
}
