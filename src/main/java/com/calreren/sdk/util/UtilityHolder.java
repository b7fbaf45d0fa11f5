/*
 * Final class that declares no fields, constructors or methods.
 */
package com.calreren.sdk.util;

public final class UtilityHolder {
}
