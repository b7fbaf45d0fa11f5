/*
 * Builds three ordinal lookup tables, for capitalization, keyboard type and enter-key hint, so
 * switches over those enums can branch on fixed case numbers instead of ordinals. Each table is
 * sized from its enum's values(), and any constant not named keeps the default 0.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.box.JGOEnterKeyHint;
import com.calreren.sdk.box.params.JGOFormTextAttributes$Capitalization;
import com.calreren.sdk.box.params.JGOFormTextAttributes$KeyboardType;

// Ordinal lookup tables for switches over the text field enums.
public abstract class TextFieldSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$Capitalization;
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$KeyboardType;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOEnterKeyHint;

    static {
        // Capitalization maps NONE, FIRST and ALL to cases 1, 2 and 3.
        int[] iArr = new int[JGOFormTextAttributes$Capitalization.values().length];
        // If a named constant is absent at run time, the NoSuchFieldError is caught. Its slot
        // stays 0, and the remaining entries and tables are still filled.
        try {
            iArr[JGOFormTextAttributes$Capitalization.CAPITALIZATION_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[JGOFormTextAttributes$Capitalization.CAPITALIZATION_FIRST.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[JGOFormTextAttributes$Capitalization.CAPITALIZATION_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$Capitalization = iArr;
        // Keyboard types map NUMBER to 1, DECIMAL to 2, PHONE to 3, DEFAULT to 4 and EMAIL to 5.
        // For example, the slot at EMAIL's ordinal holds 5, whatever that ordinal is.
        int[] iArr2 = new int[JGOFormTextAttributes$KeyboardType.values().length];
        try {
            iArr2[JGOFormTextAttributes$KeyboardType.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[JGOFormTextAttributes$KeyboardType.DECIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[JGOFormTextAttributes$KeyboardType.PHONE.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[JGOFormTextAttributes$KeyboardType.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[JGOFormTextAttributes$KeyboardType.EMAIL.ordinal()] = 5;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$KeyboardType = iArr2;
        // Four enter-key hints are mapped: NONE to 1, GO to 2, SEND to 3 and SEARCH to 4. Any
        // other hint's slot reads 0.
        int[] iArr3 = new int[JGOEnterKeyHint.values().length];
        try {
            iArr3[JGOEnterKeyHint.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[JGOEnterKeyHint.GO.ordinal()] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr3[JGOEnterKeyHint.SEND.ordinal()] = 3;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr3[JGOEnterKeyHint.SEARCH.ordinal()] = 4;
        } catch (NoSuchFieldError unused12) {
        }
        $SwitchMap$com$calreren$sdk$box$JGOEnterKeyHint = iArr3;
    }
}
