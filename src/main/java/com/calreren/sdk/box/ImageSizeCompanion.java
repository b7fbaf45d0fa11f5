package com.calreren.sdk.box;

/**
 * Companion of ImageSize, as Kotlin declares it: no members of its own.
 */
public final class ImageSizeCompanion {
}
