/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.calreren.sdk.android.ui;

public interface UiContentCallback {}
