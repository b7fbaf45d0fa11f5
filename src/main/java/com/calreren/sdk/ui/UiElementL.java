package com.calreren.sdk.ui;

/**
 * Element interface joining Document and UiListenable, with no own methods.
 */
public interface UiElementL extends Document, UiListenable {
}
