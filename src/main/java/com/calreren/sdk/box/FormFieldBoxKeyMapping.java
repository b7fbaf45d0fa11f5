/*
 * Maps the edit-text height, focused and enter-key hint keys to cases 1 to 3 by ordinal, filled
 * once when the class initializes. Other keys read 0. A NoSuchFieldError for a constant the enum
 * lacks is swallowed, so the remaining entries still load.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the form field box attribute keys.
 */
public abstract class FormFieldBoxKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_EDITTEXT_HEIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_FOCUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_ENTER_KEY_HINT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
