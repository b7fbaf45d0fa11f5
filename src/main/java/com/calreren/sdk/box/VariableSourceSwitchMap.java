/*
 * Maps each JGOVariableSource constant to a switch case number: NONE 1, SERVER 2, CONTENT 3 and
 * ENV 4.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.monitor.JGOVariableSource;

public abstract class VariableSourceSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource;

    static {
        // A constant that is missing at run time, or was added later, keeps 0 and so falls to the
        // reading switch's default branch.
        int[] is = new int[JGOVariableSource.values().length];
        try {
            is[JGOVariableSource.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOVariableSource.SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOVariableSource.CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOVariableSource.ENV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$monitor$JGOVariableSource = is;
    }
}
