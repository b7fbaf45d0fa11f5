package com.calreren.sdk.box;

/**
 * Holds no members; final, with only the implicit public constructor.
 */
public final class BoxDefaults {
}
