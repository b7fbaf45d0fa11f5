/*
 * Maps SCENE to case 1 and ENV to case 2 by ordinal, so switch code can branch on JsVariableScope.
 * A constant missing at run time leaves its slot at 0.
 */
package com.calreren.sdk.actiondata;

public abstract class JsVariableScopeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$actiondata$JGOADSetVariable$JsVariableScope;

    static {
        int[] map = new int[JGOADSetVariable$JsVariableScope.values().length];
        try {
            map[JGOADSetVariable$JsVariableScope.SCENE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOADSetVariable$JsVariableScope.ENV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$actiondata$JGOADSetVariable$JsVariableScope = map;
    }
}
