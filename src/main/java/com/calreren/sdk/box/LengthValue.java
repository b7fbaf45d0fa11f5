/*
 * Type for length values that exposes the shared LengthValueCompanion singleton as Companion.
 */
package com.calreren.sdk.box;

public interface LengthValue {
    public static final LengthValueCompanion Companion = LengthValueCompanion.instance;
}
