/*
 * Builds a table at class initialization that maps a JGONodeAttributeKey ordinal to a case number
 * for the four padding keys, and any other key reads 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

// Ordinal lookup table used by switches over padding attributes.
public abstract class PaddingSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            // Cases run top 1, left 2, right 3, bottom 4; a NoSuchFieldError for an absent
            // constant leaves only that slot at 0.
            is[JGONodeAttributeKey.BOX_PADDING_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_PADDING_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
