/*
 * Maps each JGOFlexBox.ChildLayoutAttributes.AlignSelf constant, by ordinal, to a case number from
 * 1 to 6 for switch statements over that enum.
 */
package com.calreren.sdk.box;

public abstract class AlignSelfSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$ChildLayoutAttributes$AlignSelf;

    static {
        // Sizing the table from values() makes every ordinal a valid index, and any constant not
        // listed below keeps 0.
        int[] is = new int[JGOFlexBox.ChildLayoutAttributes.AlignSelf.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the other slots are still filled.
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.FLEX_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.FLEX_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.STRETCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFlexBox.ChildLayoutAttributes.AlignSelf.AUTO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$ChildLayoutAttributes$AlignSelf = is;
    }
}
