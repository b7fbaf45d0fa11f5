/*
 * Builds a table at class initialization that maps a JGONodeAttributeKey ordinal to a case number
 * for the four rounded corner keys, and other keys read 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

// Ordinal lookup table used by switches over rounded corner attributes.
public abstract class RoundedCornerSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            // Cases run top left 1, top right 2, bottom left 3, bottom right 4, which differs from
            // the clockwise order of the Corners constructor.
            is[JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
