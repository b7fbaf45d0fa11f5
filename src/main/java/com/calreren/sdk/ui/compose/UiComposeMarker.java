/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.calreren.sdk.ui.compose;

public final class UiComposeMarker {
}
