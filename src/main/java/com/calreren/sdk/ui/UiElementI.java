/*
 * Combines Document and UiListenable and adds no members of its own.
 */
package com.calreren.sdk.ui;

public interface UiElementI extends Document, UiListenable {
}
