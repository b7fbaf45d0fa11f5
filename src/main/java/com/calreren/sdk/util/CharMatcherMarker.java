/*
 * Empty marker interface with no methods; AnyCharMatcher implements it.
 */
package com.calreren.sdk.util;

public interface CharMatcherMarker {
}
