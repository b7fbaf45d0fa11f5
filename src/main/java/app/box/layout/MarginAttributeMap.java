/*
 * Maps the four single margin keys to case numbers for a switch: top 1, left 2, right 3, bottom 4.
 * Every other key, including the combined margins key, stays 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class MarginAttributeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MARGIN_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
