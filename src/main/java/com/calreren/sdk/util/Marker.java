/*
 * Empty interface declaring no methods; it serves only as a type.
 */
package com.calreren.sdk.util;

public interface Marker {
}
