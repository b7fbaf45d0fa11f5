/*
 * Combines Document, UiListenable and CanvasViewModel, declaring nothing of its own.
 */
package com.calreren.sdk.ui;

public interface UiElementK extends Document, UiListenable, CanvasViewModel {
}
