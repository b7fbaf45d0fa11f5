/*
 * Holds four lookup tables, each indexed by an enum constant's ordinal and holding a small case
 * number. The tables cover 13 layout attribute keys (direction, justify, alignment, wrap, child
 * grow, children layout, gaps, bounds), three content sizes, three Yoga measure modes and four
 * flex directions. Any constant not listed reads 0, the int array default. All four tables are
 * filled once in the static initializer the first time the class is used.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;
import com.calreren.yoga.enums.YogaMeasureMode;

/**
 * Switch tables over the flexbox layout attribute keys, content sizes,
 * Yoga measure modes and flexbox directions.
 */
public abstract class BoxLayoutKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOContentSize;
    public static final int[] $SwitchMap$com$calreren$yoga$enums$YogaMeasureMode;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Direction;

    static {
        // Sized from values().length, so every ordinal of the enum in use is a valid index, even
        // for keys given no case.
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            // If the enum loaded at run time has no such constant, the access throws
            // NoSuchFieldError. The empty catch leaves that slot at 0 and lets the following
            // entries still be written, so class initialization never fails here.
            is[JGONodeAttributeKey.FLEXBOX_DIRECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_JUSTIFY_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.ALIGN_ITEMS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_ALIGN_CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_WRAP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_MAX_CHILD_GROW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.FLEXBOX_CHILDREN_LAYOUT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_ROW_GAP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_COLUMN_GAP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_LEFT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_TOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_WIDTH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_BOUNDS_HEIGHT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
        // Example: if JGOContentSize declared MIN, MAX, FIT in that order, this table would end up
        // {1, 2, 3}. Reordering the enum moves the slots but keeps each constant's case number.
        int[] is1 = new int[JGOContentSize.values().length];
        try {
            is1[JGOContentSize.MIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOContentSize.MAX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGOContentSize.FIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOContentSize = is1;
        // Case numbers follow the order listed here, not the enum's own order, so EXACTLY is case
        // 1 whatever its ordinal.
        int[] is2 = new int[YogaMeasureMode.values().length];
        try {
            is2[YogaMeasureMode.EXACTLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[YogaMeasureMode.UNDEFINED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[YogaMeasureMode.AT_MOST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$yoga$enums$YogaMeasureMode = is2;
        int[] is3 = new int[JGOFlexBox.Direction.values().length];
        try {
            is3[JGOFlexBox.Direction.ROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JGOFlexBox.Direction.COLUMN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JGOFlexBox.Direction.ROW_REVERSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is3[JGOFlexBox.Direction.COLUMN_REVERSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Direction = is3;
    }
}
