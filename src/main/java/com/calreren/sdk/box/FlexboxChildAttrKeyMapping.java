/*
 * Maps the grow key to case 1 and align-self to case 2 by ordinal. All other keys read 0, and a
 * constant the enum lacks at run time is skipped.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the flexbox child attribute keys.
 */
public abstract class FlexboxChildAttrKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_GROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_ALIGN_SELF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
