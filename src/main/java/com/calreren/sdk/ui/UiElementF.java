/*
 * Combines Document, UiMarker and UiListenable, declaring nothing of its own.
 */
package com.calreren.sdk.ui;

public interface UiElementF extends Document, UiMarker, UiListenable {
}
