/*
 * Declares an empty final class with no fields or methods.
 */
package com.calreren.sdk;

public final class JGOSDKPlaceholder {}
