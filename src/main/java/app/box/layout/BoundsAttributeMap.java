/*
 * Maps node attribute key ordinals to case numbers 1 to 14 so a switch can branch on them. The
 * keys covered are the four intrinsic bounds, the four single margins plus the combined margins
 * key, and the four single paddings plus the combined paddings key. Any other key maps to 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class BoundsAttributeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // Sized by the enum's constant count, so indexing by any ordinal stays in range.
        int[] is = new int[JGONodeAttributeKey.values().length];
        // A constant the loaded enum does not define throws NoSuchFieldError. The error is caught
        // so the remaining entries are still filled.
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // These numbers differ from MarginAttributeMap, where top is 1, so each table must be
            // read by its own switch.
            is[JGONodeAttributeKey.BOX_MARGIN_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_TOP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGINS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_BOTTOM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_LEFT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_RIGHT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_TOP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDINGS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
