/*
 * Reads an annulus box's default values into plain floats, two cap-rounding flags and a color, and
 * compares instances by those seven values. Each value is read once, when the object is built, so
 * later changes to the box do not reach an existing instance.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.AnnulusBox
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor

class AnnulusParameters(annulusBox: AnnulusBox) {
    val startAngle = annulusBox.startAngle.defaultValue.toFloat()
    val arc = annulusBox.arc.defaultValue.toFloat()
    val thickness = annulusBox.thickness.defaultValue.toFloat()
    /**
     * Each of the two rounding casts throws if its default value is not a Boolean, null included.
     */
    val roundingStartCap = annulusBox.startCapRounding.defaultValue as Boolean
    val roundingEndCap = annulusBox.endCapRounding.defaultValue as Boolean
    val radius = annulusBox.radius.defaultValue.toFloat()
    /**
     * When parse returns null the color falls back to white; a default that is neither a String
     * nor null makes the cast throw.
     */
    val color: HexColor = HexColor.parse(annulusBox.boxColor.defaultValue as String?) ?: ColorConstants.WHITE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnulusParameters) return false

        if (startAngle.compareTo(other.startAngle) != 0) return false
        if (arc.compareTo(other.arc) != 0) return false
        if (thickness.compareTo(other.thickness) != 0) return false
        if (roundingStartCap != other.roundingStartCap) return false
        if (roundingEndCap != other.roundingEndCap) return false
        if (radius.compareTo(other.radius) != 0) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Folds the same seven fields that equals checks, in the same order, multiplying by 31 at each
     * step, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = startAngle.hashCode()
        result = 31 * result + arc.hashCode()
        result = 31 * result + thickness.hashCode()
        result = 31 * result + roundingStartCap.hashCode()
        result = 31 * result + roundingEndCap.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "JGOAnnulusParameters(mStartAngle=$startAngle, mArc=$arc, thickness=$thickness, roundingStartCap=$roundingStartCap, roundingEndCap=$roundingEndCap, radius=$radius, color=$color)"
    }
}
