/*
 * Finds the data type whose JSON name equals the given text, ignoring case, by scanning the
 * constants in declaration order and returning the first match.
 */
package com.calreren.sdk;

import kotlin.text.StringsKt;

public final class JGOSDKDataTypeCompanion {
    public static JGOSDKDataType findByJsonName(String name) {
        JGOSDKDataType value;

        JGOSDKDataType[] entries = JGOSDKDataType.values();
        int length = entries.length;

        int i = 0;

        while (true) {
            if (i >= length) {
                value = null;
                break;
            }

            value = entries[i];
            if (StringsKt.equals(value.getJsonName(), name, true)) {
                break;
            }

            i++;
        }

        // The loop leaves value null only when no constant matched. A null name matches no JSON
        // name, so it ends here too.
        if (value == null) {
            return JGOSDKDataType.UNKNOWN;
        }

        return value;
    }
}
