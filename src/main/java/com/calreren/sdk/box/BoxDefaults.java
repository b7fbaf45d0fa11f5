package com.calreren.sdk.box;

/**
 * Holds no members; final, with only the implicit public constructor.
 */
public final class BoxDefaults {
    /**
     * The height, in dp, a text field's edit text is taken to have until its view has measured
     * it: the minimum height of a Material text field (TextFieldDefaults.MinHeight).
     */
    public static final float editTextHeight = 56f;
}
