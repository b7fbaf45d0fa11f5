/*
 * Declares an empty final class with no fields or behaviour.
 */
package com.calreren.sdk.android.ui;

public final class UiPlaceholder {}
