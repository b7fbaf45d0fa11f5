package com.calreren.sdk.util

import kotlin.math.max
import kotlin.math.min

/**
 * A string representing a color in #RRGGBB or #RRGGBBAA format.
 * @property value The hex string of the color.
 */
class HexColor(val value: String) {

    init {
        require(
            value.isNotEmpty() &&
                value[0] == '#' &&
                (value.length == 7 || value.length == 9) &&
                value.substring(1).toLongOrNull(radix = 16) != null
        ) { "Hex color code must be in #RRGGBB or #RRGGBBAA format" }
    }

    fun red(): Int = value.substring(1, 3).toInt(16)
    fun green(): Int = value.substring(3, 5).toInt(16)
    fun blue(): Int = value.substring(5, 7).toInt(16)

    /**
     * A six-digit color counts as fully opaque.
     */
    fun alpha(): Int = when (value.length) {
        9 -> value.substring(7, 9).toInt(16)
        else -> 255
    }

    /**
     * Same HSL lightness as colorLightness, ignoring alpha.
     */
    fun lightness():Float  {
    // Calculate lightness
        val lightness = (max(red(), max(green(),blue())).toFloat() /
                255 + min(red(), min(green(),blue())).toFloat() / 255) / 2
        return lightness
    }

    fun withAlpha(a: Double): HexColor {
        // Expects 0.0 to 1.0, clamped, e.g. 0.5 gives 127 = "7f". Any existing alpha is replaced.
        val aInt = (a*255).toInt().coerceAtLeast(0).coerceAtMost(255)
        val aString = (aInt.toString(16)
            .padStart(length = 2, padChar = '0'))
        return HexColor(value.substring(0, 7) + aString)
}

    override fun toString(): String = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HexColor) return false

        // Compares the exact string, so "#ffffff" and "#FFFFFF" are not equal.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
    companion object {
        val TRANSPARENT: HexColor = HexColor("#00000000")
        @JvmField
        val BLACK: HexColor = HexColor("#000000")
        val WHITE: HexColor = HexColor("#FFFFFF")
        val BLUE: HexColor = HexColor("#0000FF")
        val GRAY: HexColor = HexColor("#808080")

        /** [BLACK], under the getter name Java callers of the companion use. */
        fun getBLACK(): HexColor = BLACK

        /**
         * The colour a "#RRGGBB" or "#RRGGBBAA" string names, or null for null or any other text.
         */
        fun parse(value: String?): HexColor? {
            val text = value?.trim() ?: return null
            val valid = text.length.let { it == 7 || it == 9 } && text[0] == '#' &&
                text.substring(1).toLongOrNull(radix = 16) != null
            return if (valid) HexColor(text) else null
        }
    }
}
