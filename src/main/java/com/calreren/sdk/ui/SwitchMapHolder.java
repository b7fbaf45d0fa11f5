/*
 * Builds two int tables once, at class load, mapping enum ordinals to case numbers: scroll
 * directions to 1 to 3 and box types to 1 to 33. A switch indexes a table with a constant's
 * ordinal and branches on the stored number, so the branches do not depend on the order in which
 * the enum declares its constants.
 */
package com.calreren.sdk.ui;

import com.calreren.sdk.box.JGOScrollDirection;
import com.calreren.sdk.box.params.JGOBoxType;

// Ordinal lookup tables used by switches over these enums.
public abstract class SwitchMapHolder {
    /**
     * Indexed by JGOScrollDirection ordinal: NONE gives 1, VERTICAL 2 and HORIZONTAL 3, and any
     * other slot stays 0.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOScrollDirection;
    /**
     * Indexed by JGOBoxType ordinal, with case numbers 1 to 33 in the order assigned below.
     */
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOBoxType;

    static {
        // Sized from values() so every ordinal has a slot. Java starts every slot at 0, which
        // matches no case number and so sends a switch to its default branch.
        int[] directions = new int[JGOScrollDirection.values().length];
        // Each assignment has its own try, so a constant missing when the enum loads raises
        // NoSuchFieldError and skips only that one entry while the others still get their numbers.
        try {
            directions[JGOScrollDirection.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directions[JGOScrollDirection.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            directions[JGOScrollDirection.HORIZONTAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Stored only after all three slots are filled. For example, if HORIZONTAL had ordinal 0,
        // directions[0] would hold 3.
        $SwitchMap$com$calreren$sdk$box$JGOScrollDirection = directions;
        // Same pattern for box types; a JGOBoxType constant without a line here keeps slot value 0
        // and falls to default.
        int[] boxTypes = new int[JGOBoxType.values().length];
        try {
            boxTypes[JGOBoxType.BOX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.NON_SCROLLING_BOX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.FLEX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.NON_SCROLLING_FLEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.INCLUDE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.REPLICATOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.NON_SCROLLING_REPLICATOR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.IMAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.VIDEO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.TEXT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.GRADIENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.RADIAL_GRADIENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.ANNULUS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.WEBVIEW.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.PDF.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.TEXTFIELD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.TEXTAREA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SUBMITBUTTON.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.PAGER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.BARCODE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SLIDER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SWITCH.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.LOADING.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SIGNATURE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.LOTTIE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.EMBED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.HIDDENFIELD.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.PULL.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SHAKE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.SWIPE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.TIMER.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.EVENT_HANDLER.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            boxTypes[JGOBoxType.HW_BTN.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        // Each slot filled above holds a different number from 1 to 33, so no two box types share
        // a case.
        $SwitchMap$com$calreren$sdk$box$params$JGOBoxType = boxTypes;
    }

    public SwitchMapHolder()
    {

    }
}
