/*
 * Maps FORMFIELDBOX_DEFAULTVALUE to 1 and FORMFIELDBOX_LAST_INTERACTION_TIME to 2 for switches
 * over JGONodeAttributeKey; all other keys read 0, which selects the default branch.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class FormFieldBoxAttributeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_DEFAULTVALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_LAST_INTERACTION_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
