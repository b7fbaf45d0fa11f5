/*
 * Empty interface that declares no methods and serves only as a type.
 */
package com.calreren.sdk.util;

public interface Tagged {
}
