/*
 * Maps six text form field keys to case numbers 1 to 6 so a switch can handle each one: the
 * password flag, keyboard, capitalization, content type, placeholder and placeholder color. Other
 * keys stay 0, and each try skips a constant the loaded enum does not define.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class TextFieldAttributeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_ISPASSWORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_KEYBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_CAPITALIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_CONTENT_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
