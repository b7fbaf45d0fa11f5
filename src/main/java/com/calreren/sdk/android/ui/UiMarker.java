/*
 * Declares a final class with no members or state.
 */
package com.calreren.sdk.android.ui;

public final class UiMarker {}
