/*
 * Stateless class whose single instance is created eagerly when the class loads.
 */
package com.calreren.sdk.box;

public final class LengthValueCompanion {
    public static final LengthValueCompanion instance = new LengthValueCompanion();
}
