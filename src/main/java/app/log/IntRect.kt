package app.log

/**
 * A 2D rectangle defined by left, top, right and bottom edges that aims to help store the bounds of a rectangle
 * with integer precision.
 */
class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    fun intersects(other: IntRect): Boolean {
        // Uses strict comparisons, so rectangles that only share an edge do not intersect. For
        // example, (0,0,10,10) and (10,0,20,10) give false.
        return right > other.left && other.right > left &&
                bottom > other.top && other.bottom > top
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }

        if(other !is IntRect) {
            return false
        }

        return left == other.left && top == other.top && right == other.right && bottom == other.bottom
    }

    override fun hashCode(): Int {
        // Folds the four edges with 31 as the multiplier, covering the same fields as equals.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "IntRectCompat.fromLTRB($left, $top, $right, $bottom)"
    }

    companion object {
        val ZERO = IntRect(0, 0, 0, 0)
    }

}
