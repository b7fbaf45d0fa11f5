/*
 * Maps EMBED_BOX_TYPE to 1 and EMBED_BOX_PARAMS to 2 for switches over JGONodeAttributeKey; every
 * other key stays 0.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class EmbedBoxAttributeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        // A NoSuchFieldError for either constant is swallowed, and that key then simply reads 0.
        try {
            is[JGONodeAttributeKey.EMBED_BOX_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.EMBED_BOX_PARAMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
