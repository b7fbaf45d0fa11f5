/*
 * Pairs a float with a YGUnit, and bases equality and hashing on both.
 */
package app.yoga.layout

import com.calreren.yoga.internal.enums.YGUnit

class YogaValue(val value: Float, val unit: YGUnit) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is YogaValue -> false
        // Using compareTo makes NaN equal NaN and 0.0 differ from -0.0, which matches the Float
        // hashCode used below.
        value.compareTo(other.value) != 0 -> false
        unit != other.unit -> false
        else -> true
    }

    override fun hashCode() = 31 * value.hashCode() + unit.hashCode()

    override fun toString() = "YGValue(value=$value, unit=$unit)"

}
