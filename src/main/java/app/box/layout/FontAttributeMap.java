/*
 * Maps the ordinals of the five font keys (family, size, style, weight, variant) to case numbers 1
 * to 5 for a switch. Other keys stay 0, and a constant the loaded enum lacks is skipped.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class FontAttributeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FONT_FAMILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FONT_SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FONT_STYLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FONT_WEIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FONT_VARIANT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
