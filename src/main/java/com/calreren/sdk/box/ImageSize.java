/*
 * Immutable pixel width and height pair with value equality, stored as the cached size of an
 * image.
 */
package com.calreren.sdk.box;

/**
 * Defines the pixel dimensions of an image
 */
public final class ImageSize {
    public static final ImageSizeCompanion Companion = new ImageSizeCompanion();
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return "JGOImageSize(width=" + width + ", height=" + height + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof ImageSize)) {
            return false;
        }
        ImageSize other = (ImageSize) o;
        if (width != other.width) {
            return false;
        }
        return height == other.height;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields in step with equals, so equal sizes hash alike; for example, 2x3 gives
        // 2*31+3 = 65.
        return width * 31 + height;
    }
}
