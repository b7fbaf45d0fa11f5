/*
 * Immutable x/y float pair with value equality, plus a shared zero instance at the origin.
 */
package com.calreren.sdk.box;

public final class DpOffset {
    public static final DpOffsetCompanion Companion = new DpOffsetCompanion();
    public static final DpOffset zero = new DpOffset(0.0f, 0.0f);
    public final float x;
    public final float y;

    @Override
    public int hashCode() {
        // Computes 31 * bits(x) + bits(y), so it agrees with equals, since both depend on the
        // float bit patterns.
        return Float.floatToIntBits(this.y) + ((Float.floatToIntBits(this.x) + 0) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DpOffset(x=");
        sb.append(this.x);
        sb.append(", y=");
        return sb.append(this.y).append(')').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof DpOffset) {
            DpOffset dpOffset = (DpOffset) object;
            // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==,
            // which keeps equals consistent with hashCode.
            if (Float.compare(this.x, dpOffset.x) == 0 && Float.compare(this.y, dpOffset.y) == 0) {
                return true;
            }
        }
        return false;
    }

    public DpOffset(float f2, float f3) {
        this.x = f2;
        this.y = f3;
    }
}
