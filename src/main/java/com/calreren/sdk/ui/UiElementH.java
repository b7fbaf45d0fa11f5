/*
 * Combines Document, UiListenable and JGOWebViewModel, declaring nothing of its own.
 */
package com.calreren.sdk.ui;

public interface UiElementH extends Document, UiListenable, JGOWebViewModel {
}
