/*
 * Maps a character-set name to a matcher. Six fixed names each pick an AsciiCharClass, a bracketed
 * string matches the characters inside it, and any other text gives null.
 */
package com.calreren.sdk.util

object CharacterSetParser {
    fun parse(value: String): CharMatcher? = when (value) {
        "special" -> AsciiCharClass.SPECIAL
        "digits" -> AsciiCharClass.DIGIT
        "unicode" -> AsciiCharClass.VISIBLE
        "lower" -> AsciiCharClass.LOWER
        "upper" -> AsciiCharClass.UPPER
        "ascii-printable" -> AsciiCharClass.PRINTABLE
        else -> when {
            // For example, "[abc]" gives AnyOfChars("abc") and "[]" gives an empty set.
            value.startsWith("[") && value.endsWith("]") ->
                AnyOfChars(value.substring(1, value.length - 1))
            else -> null
        }
    }
}
