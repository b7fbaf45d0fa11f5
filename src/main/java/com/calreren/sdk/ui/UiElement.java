package com.calreren.sdk.ui;

/**
 * A box that shows a view of its own: views register with addListener and are cleared by reset.
 */
public interface UiElement extends UiListenable {
}
