/*
 * Builds seven lookup tables that turn constants of font, text, form and image enums into small
 * fixed case numbers for switch statements. Each table is sized by its enum's values().length and
 * indexed by ordinal(). Each listed constant gets a number from 1 upward, in the order written.
 * All tables are filled once in the static initializer before any field can be read, and the code
 * here does not change them after that.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.assets.JGOFontCategory;
import com.calreren.sdk.box.JGOImageBox;
import com.calreren.sdk.box.JGOTextBox;
import com.calreren.sdk.box.params.JGOFontParams;
import com.calreren.sdk.box.params.JGOFormTextAttributes;

/**
 * The class is abstract and has only static members, so it is used through its fields. Reading any
 * field runs the static block below once, which fills every table.
 */
public abstract class EnumSwitchMaps {
    /**
     * Font category table: SERIF maps to 1, MONOSPACE to 2, SERIF_MONOSPACE to 3, SANS to 4 and
     * UNKNOWN to 5. A JGOFontCategory constant that is not listed keeps the default 0, which
     * matches no numbered case.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$assets$JGOFontCategory;
    /**
     * Font variant table, with NONE as 1 and SMALLCAPS as 2.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOFontParams$FontVariant;
    /**
     * Text decoration table: NONE is 1, UNDERLINE 2, OVERLINE 3 and LINE_THROUGH 4.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOTextBox$TextDecoration;
    /**
     * Text alignment table: LEFT is 1, RIGHT 2 and CENTER 3.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOTextBox$TextAlign;
    /**
     * Font weight table, running from THIN as 1 up to BLACK as 9 in the order the weights are
     * listed below.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOFontParams$FontWeight;
    /**
     * Form content type table with sixteen entries, from NONE as 1 through ONE_TIME_PASSWORD as
     * 16.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$ContentType;
    /**
     * Image position table covering nine spots, from TOP_LEFT as 1 through BOTTOM_RIGHT as 9, row
     * by row.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOImageBox$ImagePosition;

    static {
        // Sizing from values().length leaves a slot for every constant present at run time. A
        // constant added to the enum later gets a slot holding 0 rather than an out-of-range
        // index. For example, if SERIF has ordinal 2, is[2] becomes 1.
        int[] is = new int[JGOFontCategory.values().length];
        // Each assignment has its own try, so a constant absent from the enum loaded at run time
        // raises NoSuchFieldError only for that entry. The catch leaves that slot at 0, and the
        // remaining entries are still filled.
        try {
            is[JGOFontCategory.SERIF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.MONOSPACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.SERIF_MONOSPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.SANS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The table is published to the final field only after all its entries are written.
        $SwitchMap$com$calreren$sdk$assets$JGOFontCategory = is;
        // Same pattern for the font variants; a variant not listed here stays 0.
        int[] is1 = new int[JGOFontParams.FontVariant.values().length];
        try {
            is1[JGOFontParams.FontVariant.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOFontParams.FontVariant.SMALLCAPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOFontParams$FontVariant = is1;
        int[] is2 = new int[JGOTextBox.TextDecoration.values().length];
        try {
            is2[JGOTextBox.TextDecoration.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[JGOTextBox.TextDecoration.UNDERLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[JGOTextBox.TextDecoration.OVERLINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is2[JGOTextBox.TextDecoration.LINE_THROUGH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOTextBox$TextDecoration = is2;
        int[] is3 = new int[JGOTextBox.TextAlign.values().length];
        try {
            is3[JGOTextBox.TextAlign.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JGOTextBox.TextAlign.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JGOTextBox.TextAlign.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOTextBox$TextAlign = is3;
        // The nine weight numbers rise with weight, so THIN at 1 and NORMAL at 4 keep their listed
        // positions whatever the enum's own ordinals are.
        int[] is4 = new int[JGOFontParams.FontWeight.values().length];
        try {
            is4[JGOFontParams.FontWeight.THIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.EXTRA_LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.LIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.MEDIUM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.SEMI_BOLD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.BOLD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.EXTRA_BOLD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is4[JGOFontParams.FontWeight.BLACK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOFontParams$FontWeight = is4;
        // The content type numbers follow the order written here, not the enum's declaration
        // order, because each entry is set by constant name.
        int[] is5 = new int[JGOFormTextAttributes.ContentType.values().length];
        try {
            is5[JGOFormTextAttributes.ContentType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.USERNAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.CURRENT_PASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.PHONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.POSTAL_CODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.NAME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.GIVEN_NAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.FAMILY_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.EMAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.FULL_STREET_ADDRESS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.STREET_ADDRESS_LINE_1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.STREET_ADDRESS_LINE_2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.ADDRESS_LOCALITY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.ADDRESS_REGION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.COUNTRY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is5[JGOFormTextAttributes.ContentType.ONE_TIME_PASSWORD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOFormTextAttributes$ContentType = is5;
        // Nine positions are set; any unlisted position reads 0.
        int[] is6 = new int[JGOImageBox.ImagePosition.values().length];
        try {
            is6[JGOImageBox.ImagePosition.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.BOTTOM_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.BOTTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is6[JGOImageBox.ImagePosition.BOTTOM_RIGHT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // This is the last table assigned; after it, all seven switch map fields are non-null.
        $SwitchMap$com$calreren$sdk$box$JGOImageBox$ImagePosition = is6;
    }
}
