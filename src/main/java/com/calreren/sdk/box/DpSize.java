/*
 * Immutable width/height float pair compared by value, with a shared zero instance for an empty
 * size.
 */
package com.calreren.sdk.box;

public final class DpSize {
    public static final DpSizeCompanion Companion = new DpSizeCompanion();
    public static final DpSize zero = new DpSize(0.0f, 0.0f);
    public final float width;
    public final float height;

    @Override
    public int hashCode() {
        // Computes 31 * bits(width) + bits(height), which matches equals because both use the
        // float bit patterns.
        return Float.floatToIntBits(this.height) + ((Float.floatToIntBits(this.width) + 0) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DpSize(width=");
        sb.append(this.width);
        sb.append(", height=");
        return sb.append(this.height).append(')').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof DpSize) {
            DpSize dpSize = (DpSize) object;
            // Comparing with Float.compare makes NaN sizes equal and keeps 0.0 apart from -0.0, so
            // equal sizes always hash alike.
            if (Float.compare(this.width, dpSize.width) == 0 && Float.compare(this.height, dpSize.height) == 0) {
                return true;
            }
        }
        return false;
    }

    public DpSize(float f2, float f3) {
        this.width = f2;
        this.height = f3;
    }
}
