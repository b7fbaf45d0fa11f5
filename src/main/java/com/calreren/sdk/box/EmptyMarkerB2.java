/*
 * Final class with no fields or methods, so its instances carry no state.
 */
package com.calreren.sdk.box;

public final class EmptyMarkerB2 {
}
