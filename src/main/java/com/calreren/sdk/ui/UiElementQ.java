/*
 * Combines Document, UiMarker and UiListenable with no further members.
 */
package com.calreren.sdk.ui;

public interface UiElementQ extends Document, UiMarker, UiListenable {
}
