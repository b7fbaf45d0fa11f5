/*
 * Holds one shared AnyCharMatcher instance; the class implements CharMatcherMarker and adds
 * nothing.
 */
package com.calreren.sdk.util;

public final class AnyCharMatcher implements CharMatcherMarker {
    public static final AnyCharMatcher INSTANCE = new AnyCharMatcher();
}
