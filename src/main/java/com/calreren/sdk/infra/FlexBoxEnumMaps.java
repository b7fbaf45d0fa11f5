/*
 * Builds lookup tables that turn each flex-box enum constant (justify content, wrap, align self,
 * align items, align content, direction) into a small case number. Code that switches on these
 * enums can then branch on table[constant.ordinal()] instead of the constant itself. All six
 * tables are filled once, in the static initializer, when the class is first used. Each table is
 * indexed by ordinal and holds 1-based case numbers in the order listed; a slot left unset stays
 * 0, which matches no case.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.box.JGOFlexBox$AlignContent;
import com.calreren.sdk.box.JGOFlexBox$AlignItems;
import com.calreren.sdk.box.JGOFlexBox$ChildLayoutAttributes$AlignSelf;
import com.calreren.sdk.box.JGOFlexBox$Direction;
import com.calreren.sdk.box.JGOFlexBox$JustifyContent;
import com.calreren.sdk.box.JGOFlexBox$Wrap;

public abstract class FlexBoxEnumMaps {
    /**
     * Indexed by JustifyContent ordinal: START→1, CENTER→2, END→3, SPACE_AROUND→4,
     * SPACE_BETWEEN→5, SPACE_EVENLY→6. The numbers follow the listing order here, not the
     * ordinals, so if START had ordinal 2, entry 2 would hold 1.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$JustifyContent;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Wrap;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$ChildLayoutAttributes$AlignSelf;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignItems;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignContent;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Direction;

    static {
        // Sized from values().length, so every ordinal of the enum as loaded falls inside the
        // array. A constant that is not listed below keeps 0 and so reaches a switch's default
        // branch.
        int[] justifyContent = new int[JGOFlexBox$JustifyContent.values().length];
        // Each assignment sits in its own try. A constant missing from the loaded enum throws
        // NoSuchFieldError only for that entry, which is skipped and left 0, while the rest of the
        // table is still filled.
        try {
            justifyContent[JGOFlexBox$JustifyContent.START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            justifyContent[JGOFlexBox$JustifyContent.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            justifyContent[JGOFlexBox$JustifyContent.END.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            justifyContent[JGOFlexBox$JustifyContent.SPACE_AROUND.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            justifyContent[JGOFlexBox$JustifyContent.SPACE_BETWEEN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            justifyContent[JGOFlexBox$JustifyContent.SPACE_EVENLY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        // The public field is set only after the local array is fully filled, so each field holds
        // a finished table.
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$JustifyContent = justifyContent;
        int[] wrap = new int[JGOFlexBox$Wrap.values().length];
        try {
            wrap[JGOFlexBox$Wrap.NO_WRAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            wrap[JGOFlexBox$Wrap.WRAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            wrap[JGOFlexBox$Wrap.WRAP_REVERSE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Wrap = wrap;
        // AlignSelf table runs FLEX_START→1 through AUTO→6; for example, a switch on this table
        // reaches case 4 for STRETCH.
        int[] alignSelf = new int[JGOFlexBox$ChildLayoutAttributes$AlignSelf.values().length];
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.FLEX_START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.FLEX_END.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.STRETCH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignSelf[JGOFlexBox$ChildLayoutAttributes$AlignSelf.AUTO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$ChildLayoutAttributes$AlignSelf = alignSelf;
        // AlignItems and AlignContent both start with CENTER→1 and STRETCH→2, but numbering is per
        // table, so case 5 means BASELINE here and SPACE_AROUND in the AlignContent table.
        int[] alignItems = new int[JGOFlexBox$AlignItems.values().length];
        try {
            alignItems[JGOFlexBox$AlignItems.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignItems[JGOFlexBox$AlignItems.STRETCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignItems[JGOFlexBox$AlignItems.START.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignItems[JGOFlexBox$AlignItems.END.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignItems[JGOFlexBox$AlignItems.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignItems = alignItems;
        int[] alignContent = new int[JGOFlexBox$AlignContent.values().length];
        try {
            alignContent[JGOFlexBox$AlignContent.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignContent[JGOFlexBox$AlignContent.STRETCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignContent[JGOFlexBox$AlignContent.START.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignContent[JGOFlexBox$AlignContent.END.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignContent[JGOFlexBox$AlignContent.SPACE_AROUND.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignContent[JGOFlexBox$AlignContent.SPACE_BETWEEN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignContent = alignContent;
        // Direction table: COLUMN→1, COLUMN_REVERSE→2, ROW→3, ROW_REVERSE→4.
        int[] direction = new int[JGOFlexBox$Direction.values().length];
        try {
            direction[JGOFlexBox$Direction.COLUMN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            direction[JGOFlexBox$Direction.COLUMN_REVERSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            direction[JGOFlexBox$Direction.ROW.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            direction[JGOFlexBox$Direction.ROW_REVERSE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$Direction = direction;
    }
}
