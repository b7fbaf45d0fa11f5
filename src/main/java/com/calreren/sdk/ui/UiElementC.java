/*
 * Combines Document, UiListenable and BackHandlerViewModel, declaring nothing itself.
 */
package com.calreren.sdk.ui;

public interface UiElementC extends Document, UiListenable, BackHandlerViewModel {
}
