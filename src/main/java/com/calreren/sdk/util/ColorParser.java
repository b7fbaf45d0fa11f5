/*
 * Turns a string into a HexColor. It returns null for null input and for text the HexColor
 * constructor rejects with IllegalArgumentException, unless that text is "transparent" in any
 * letter case.
 */
package com.calreren.sdk.util;

public final class ColorParser {
    public static HexColor parse(String str) {
        try {
            if (str != null) {
                return new HexColor(str);
            }
            return null;
        } catch (IllegalArgumentException unused) {
            // "transparent" is accepted besides the regular color notation.
            if ("transparent".equalsIgnoreCase(str)) {
                return HexColor.Companion.getTRANSPARENT();
            }
            return null;
        }
    }
}
