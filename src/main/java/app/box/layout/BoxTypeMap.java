/*
 * Maps box type ordinals to case numbers: the two listed types get 1 and 2 in order, every other
 * type keeps 0, and a constant the loaded enum lacks is skipped.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGOBoxType;

public abstract class BoxTypeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOBoxType;

    static {
        int[] is = new int[JGOBoxType.values().length];
        try {
            is[JGOBoxType.LOTTIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOBoxType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOBoxType = is;
    }
}
