/*
 * Builds a table from each node attribute key's ordinal to a case number for the eight border
 * width and border color keys, so a switch can branch on them. Every other key keeps 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class BorderAttributeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // Sizing the array by the enum's constant count keeps every ordinal in range. Each try
        // skips a constant the loaded enum does not define, so that slot stays 0 and class setup
        // does not fail.
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.BOX_BORDER_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_COLOR_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_COLOR_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_COLOR_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BORDER_COLOR_TOP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
