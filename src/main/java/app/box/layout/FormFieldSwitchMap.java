/*
 * Builds a table at class initialization that maps a JGONodeAttributeKey ordinal to a case number
 * for five form field keys. Switches branch on the entry, and unlisted keys read 0.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

// Ordinal lookup table used by switches over form field attributes.
public abstract class FormFieldSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        // Allowed chars is 1, max length 2, validators 3, valid 4 and validation 5; a
        // NoSuchFieldError for an absent constant skips only its own slot.
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_ALLOWEDCHARS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_MAXLENGTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_VALIDATORS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_VALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_VALIDATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
