/*
 * Builds a table indexed by JGOVariableValueType.Name ordinal that gives each listed type a case
 * number: BOOLEAN 1, STRING 2, NUMBER 3, DATE 4, OBJECT 5, CURRENCY 6 and DISTANCE 7. The array is
 * sized to values().length, so every ordinal indexes in range, and any constant not listed stays
 * 0. Each store has its own NoSuchFieldError guard, so one failing constant leaves the rest
 * filled.
 */
package com.calreren.sdk.monitor;

public abstract class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$monitor$JGOVariableValueType$Name;

    static {
        int[] map = new int[JGOVariableValueType.Name.values().length];
        try {
            map[JGOVariableValueType.Name.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.DATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.OBJECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.CURRENCY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOVariableValueType.Name.DISTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$monitor$JGOVariableValueType$Name = map;
    }
}
