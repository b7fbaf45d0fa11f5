/*
 * Holds four corner floats that are fixed at construction and compared by value.
 */
package app.box.layout;

public final class Corners {
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    /**
     * Arguments go clockwise from the top left: top left, top right, bottom right, bottom left.
     */
    public Corners(float topLeft2, float topRight2, float bottomRight2, float bottomLeft2) {
        this.topLeft = topLeft2;
        this.topRight = topRight2;
        this.bottomRight = bottomRight2;
        this.bottomLeft = bottomLeft2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Corners)) {
            return false;
        }
        Corners that = (Corners) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(this.topLeft, that.topLeft) == 0 && Float.compare(this.topRight, that.topRight) == 0 && Float.compare(this.bottomRight, that.bottomRight) == 0 && Float.compare(this.bottomLeft, that.bottomLeft) == 0) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the same bits that Float.compare goes by, so equal corners hash alike; the fields
        // fold in with multiplier 31 in the order topLeft, topRight, bottomRight, bottomLeft.
        return Float.floatToIntBits(this.bottomLeft) + (((Float.floatToIntBits(this.topLeft) * 31 + Float.floatToIntBits(this.topRight)) * 31 + Float.floatToIntBits(this.bottomRight)) * 31);
    }

    public String toString() {
        return new StringBuilder("JGOCorners(topLeft=").append(this.topLeft).append(", topRight=").append(this.topRight).append(", bottomRight=").append(this.bottomRight).append(", bottomLeft=").append(this.bottomLeft).append(')').toString();
    }
}
