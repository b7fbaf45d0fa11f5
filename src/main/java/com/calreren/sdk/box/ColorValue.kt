/*
 * Wraps a HexColor as a LengthValue whose equality and hash come only from that color, so
 * instances with equal colors are interchangeable as keys.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.HexColor

internal class ColorValue(val value: HexColor) : LengthValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorValue) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = "ColorValue(value=$value)"
}
