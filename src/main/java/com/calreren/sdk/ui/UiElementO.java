/*
 * Combines Document and UiListenable; declares nothing beyond those two.
 */
package com.calreren.sdk.ui;

public interface UiElementO extends Document, UiListenable {
}
