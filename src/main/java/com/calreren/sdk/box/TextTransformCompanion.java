/*
 * Empty final class with no members; the TextTransform enum's Companion field holds one instance.
 */
package com.calreren.sdk.box;

public final class TextTransformCompanion {}
