/*
 * Finds the first category listing a family name, case-insensitively, else UNKNOWN.
 */
package com.calreren.sdk.assets

internal fun String.categoryForFamily(): JGOFontCategory =
    JGOFontCategory.entries.firstOrNull { category ->
        category.knownFontFamilies.contains(this.lowercase())
    } ?: JGOFontCategory.UNKNOWN
