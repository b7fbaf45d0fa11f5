/*
 * Holds a radial gradient's two colors, start offset and radius, and compares them by value, as a
 * data class would.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.DpOffset
import com.calreren.sdk.util.HexColor

public class JGORadialGradientParameters(
    public val startColor: HexColor,
    public val endColor: HexColor,
    public val start: DpOffset,
    public val radius: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JGORadialGradientParameters) return false

        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false
        if (start != other.start) return false
        // The radius is compared with compareTo, the same way the other parameter classes here
        // compare their float fields.
        if (radius.compareTo(other.radius) != 0) return false

        return true
    }

    /**
     * Folds the same four fields that equals checks, in the same order, so equal gradients hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = startColor.hashCode()
        result = 31 * result + endColor.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "JGORadialGradientParameters(startColor=$startColor, endColor=$endColor, start=$start, radius=$radius)"
    }
}
