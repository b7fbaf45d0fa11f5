package com.calreren.sdk.util;

public abstract class ColorConstants {
    public static final HexColor TRANSPARENT;
    public static final HexColor BLACK;
    public static final HexColor WHITE;
    public static final HexColor GRAY;
    /** The text and ink colour of a box when no ancestor sets a foreground colour. */
    public static final HexColor DEFAULT_FOREGROUND_COLOR;

    static {
        // Plain aliases, so both names refer to the same HexColor objects.
        TRANSPARENT = HexColor.Companion.getTRANSPARENT();
        BLACK = HexColor.Companion.getBLACK();
        WHITE = HexColor.Companion.getWHITE();
        GRAY = HexColor.Companion.getGRAY();
        DEFAULT_FOREGROUND_COLOR = BLACK;
    }
}
