/*
 * Combines Document, UiMarker, UiListenable and PagerViewModel with no own members.
 */
package com.calreren.sdk.ui;

public interface UiElementN extends Document, UiMarker, UiListenable, PagerViewModel {
}
