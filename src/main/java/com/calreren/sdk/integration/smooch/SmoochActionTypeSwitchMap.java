/*
 * Table from JGOActionType ordinal to case number: SMOOCH_CONVERSATION is 1,
 * SMOOCH_CONVERSATION_LIST is 2 and every other constant is 0. Each store is guarded on its own,
 * so a NoSuchFieldError skips only that constant.
 */
package com.calreren.sdk.integration.smooch;

import com.calreren.sdk.actiondata.JGOActionType;

public abstract class SmoochActionTypeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$actiondata$JGOActionType;

    static {
        int[] map = new int[JGOActionType.values().length];
        try {
            map[JGOActionType.SMOOCH_CONVERSATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOActionType.SMOOCH_CONVERSATION_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$actiondata$JGOActionType = map;
    }
}
