/*
 * Declares the empty companion type held by ComposeHost's static Companion field.
 */
package com.calreren.sdk.ui.compose;

public final class ComposeHostCompanion {
}
