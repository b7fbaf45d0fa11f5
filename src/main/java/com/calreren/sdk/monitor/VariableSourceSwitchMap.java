/*
 * Table from JGOVariableSource ordinal to case number: CONTENT 1, SERVER 2, NONE 3, ENV 4. This
 * differs from declaration order and from VariableSourceOrderMap, so its case numbers only match
 * switches built on this table.
 */
package com.calreren.sdk.monitor;

public abstract class VariableSourceSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource;

    static {
        int[] map = new int[JGOVariableSource.values().length];
        try {
            map[JGOVariableSource.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableSource.ENV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource = map;
    }
}
