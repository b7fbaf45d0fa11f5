/*
 * Table from JGOVariableSource ordinal to case number in declaration order: SERVER 1, CONTENT 2,
 * ENV 3, NONE 4. VariableSourceSwitchMap numbers the same constants in another order, so the two
 * tables are not interchangeable.
 */
package com.calreren.sdk.monitor;

public abstract class VariableSourceOrderMap {
    public static final int[] $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource;

    static {
        int[] map = new int[JGOVariableSource.values().length];
        try {
            map[JGOVariableSource.SERVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.ENV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource = map;
    }
}
