package com.calreren.sdk.assets

import com.calreren.sdk.box.params.`JGOFontParams$FontWeight` as FontWeight

/**
 * Describes a font: its base family name, weight, and italic flag.
 */
data class JGOFontDescriptor(
    val family: String,
    val weight: FontWeight,
    val italic: Boolean
) {
    /**
     * Builds the ordered list of family names to try when creating a native font.
     *
     * - "$family-$WeightName" for each name of the weight, e.g. "Roboto-Bold", "Roboto-Thin"
     * - "$family" for the normal weight only
     * - When italic, each of these with "Italic" and then "-Italic" appended instead.
     *
     * Returns an empty list when the family is blank.
     */
    fun buildCandidateNames(): List<String> {
        // A blank family yields an empty list.
        val baseName = family.takeIf { it.isNotBlank() } ?: return emptyList()
        val list = mutableListOf<String>()
        val base: MutableList<String> = mutableListOf()
        for (name in weight.names) {
            var displayName = name
            if (displayName.isNotEmpty()) {
                // Capitalizes only the first character, e.g. a weight name "bold" gives
                // "Roboto-Bold".
                displayName = displayName[0].uppercaseChar() + displayName.substring(1)
            }
            base.add(baseName + "-" + displayName)
        }
        // The bare family name is a candidate only for NORMAL, after the weighted names.
        if (weight == FontWeight.NORMAL) {
            base.add(baseName)
        }
        for (b in base) {
            // Italic replaces the upright name with two variants; e.g. "Roboto-Bold" becomes
            // "Roboto-BoldItalic", then "Roboto-Bold-Italic".
            if (italic) {
                list.add(b + "Italic")
                list.add(b + "-Italic")
                continue
            }
            list.add(b)
        }
        return list
    }

    companion object {
        /**
         * "-Italic" is checked first so "Roboto-Italic" leaves "Roboto", not "Roboto-". The loop
         * does not stop, so both suffixes can be stripped in turn.
         */
        private val ITALIC_SUFFIXES = listOf("-Italic", "Italic")

        /**
         * Parses a font file name, with or without extension, into a [JGOFontDescriptor].
         *
         * Examples:
         * - "Roboto-Bold-Italic" → family="Roboto", weight=BOLD, italic=true
         * - "Arial-Bold"         → family="Arial",  weight=BOLD, italic=false
         * - "Roboto-Italic"      → family="Roboto", weight=NORMAL, italic=true
         * - "Arial"              → family="Arial",  weight=NORMAL, italic=false
         */
        fun parse(filename: String): JGOFontDescriptor {

            var stem = filename

            // Any last dot counts as an extension: "Font.v2.ttf" becomes "Font.v2", and "Font.v2"
            // becomes "Font".
            val dotIndex = stem.lastIndexOf('.')

            if (dotIndex != -1) {
                stem = stem.substring(0, dotIndex)
            }

            var italic = false

            for (suffix in ITALIC_SUFFIXES) {
                if (stem.endsWith(suffix, ignoreCase = true)) {
                    stem = stem.substring(0, stem.length - suffix.length)
                    italic = true
                }
            }

            var weight = FontWeight.NORMAL
            val lastDash = stem.lastIndexOf("-")

            // A leading dash is not a separator. If the last section is not in lookup, the stem
            // stays whole, so the dash remains part of the family.
            if (lastDash > 0) {
                val lastSection = stem.substring(lastDash + 1)
                val resolved = FontWeight.lookup.find<FontWeight>(lastSection)
                if (resolved != null) {
                    stem = stem.substring(0, lastDash)
                    weight = resolved
                }
            }
            return JGOFontDescriptor(family = stem, weight = weight, italic = italic)
        }
    }
}
