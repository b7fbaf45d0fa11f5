/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.calreren.sdk.ui;

public final class EmptyUiMarker {
}
