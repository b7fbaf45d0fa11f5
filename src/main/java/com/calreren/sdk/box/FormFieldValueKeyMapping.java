/*
 * Maps six form field keys to cases 1 to 6 by ordinal, in this order: current value, default
 * value, rollback value, form field id, form id and enabled. Keys outside this set read 0, the
 * array default.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the form field value attribute keys.
 */
public abstract class FormFieldValueKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // Sized from values().length, so any key's ordinal is a valid index. Each write is guarded
        // on its own, so a constant absent at run time leaves only its own slot at 0.
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_DEFAULTVALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_ROLLBACKVALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_FORMFIELDID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_FORMID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_ENABLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
