/*
 * Builds two lookup tables when the class is first initialized, and each one turns a constant's
 * ordinal into a small case number. One table covers the bounds and constraints keys of
 * JGONodeAttributeKey, and the other covers seven JGOBoxType kinds. A switch reads the entry at a
 * constant's ordinal and branches on it, so constants left out of a table read 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGOBoxType;
import com.calreren.sdk.box.params.JGONodeAttributeKey;

// Ordinal lookup tables used by switches over box attributes and box types.
public abstract class BoxSwitchMaps {
    /**
     * Indexed by JGONodeAttributeKey ordinal; the eight bounds keys and six constraints keys map
     * to 1 through 14, and all other keys stay 0.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;
    /**
     * Indexed by JGOBoxType ordinal; ANNULUS through LOADING map to 1 through 7 in the order
     * assigned below, and other types stay 0.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOBoxType;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        // Each store has its own try, so a constant missing from the enum at run time throws
        // NoSuchFieldError, leaves its slot at 0 and still lets the rest be filled.
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_HEIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_WIDTH.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_HEIGHT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_X.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_Y.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
        // Sized from values().length so that every JGOBoxType ordinal is a valid index, even for
        // types that no case names.
        int[] is1 = new int[JGOBoxType.values().length];
        try {
            is1[JGOBoxType.ANNULUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.TEXTAREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.TEXTFIELD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.SWITCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.SLIDER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOBoxType.LOADING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOBoxType = is1;
    }
}
