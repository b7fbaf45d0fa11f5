/*
 * Maps the layout attribute keys for box bounds and inner constraints to the numbers 1 to 10,
 * indexed by enum ordinal, for use as a switch table. Keys not listed stay at 0, so a switch over
 * this table falls to its default for them.
 */
package app.script;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class NodeAttributeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // The array is sized from values() at class load, so it covers every ordinal the enum has
        // at run time.
        int[] mapping = new int[JGONodeAttributeKey.values().length];
        // Each entry has its own try block. A constant absent from the enum at run time throws
        // NoSuchFieldError, which is caught, so only that slot stays at 0 and the other entries
        // are still filled.
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_WIDTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_HEIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = mapping;
    }
}
