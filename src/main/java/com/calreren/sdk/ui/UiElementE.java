/*
 * Combines Document and UiListenable; declares nothing beyond those two.
 */
package com.calreren.sdk.ui;

public interface UiElementE extends Document, UiListenable {
}
