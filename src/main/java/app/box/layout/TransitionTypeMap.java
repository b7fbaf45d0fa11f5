/*
 * Maps nine transition kinds to case numbers 1 to 9 in order so a switch can branch on them: fade,
 * then slide in four directions, then flip in four directions. Any other transition stays 0, and
 * the catch around each entry skips a constant the loaded enum does not define.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGOTransition;

public abstract class TransitionTypeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOTransition;

    static {
        int[] is = new int[JGOTransition.values().length];
        try {
            is[JGOTransition.FADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_DOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_UP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_DOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOTransition = is;
    }
}
