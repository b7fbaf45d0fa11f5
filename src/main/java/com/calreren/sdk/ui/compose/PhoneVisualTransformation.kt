/*
 * Formats phone number input in US style as it is typed, and pairs the result with an offset
 * mapping so the cursor stays on the matching digit.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.jvm.internal.Ref

internal class PhoneVisualTransformation : VisualTransformation {
    private val phoneUtil = PhoneNumberUtil.getInstance().getAsYouTypeFormatter("US")

    override fun filter(text: AnnotatedString): TransformedText {
        // The formatter keeps state between digits, so it is reset and the whole text re-fed on
        // each call; the result is its output after the last character, or empty for empty text.
        phoneUtil.clear()
        val formatted = Ref.ObjectRef<String>()
        formatted.element = ""
        for (i in 0.rangeUntil(text.text.length)) {
            val chunk = text.text[i]
            formatted.element = phoneUtil.inputDigit(chunk)
        }

        // The mapping gets the same reference, so it aligns against exactly this formatted string.
        return TransformedText(AnnotatedString(formatted.element), PhoneOffsetMapping(formatted, text))
    }

    companion object {
        /**
         * Pairs positions in [formatted] with the matching positions in [original], skipping characters that only
         * one side has.
         */
        fun alignedWith(formatted: String, original: String): Sequence<Pair<Int, Int>> = sequence {
            var formattedIndex = 0
            var originalIndex = 0
            while (true) {
                // Each pair is yielded before the bounds check, so the last pair holds the end
                // positions.
                yield(formattedIndex to originalIndex)
                if (formattedIndex >= formatted.length || originalIndex >= original.length) {
                    break
                }
                when {
                    // For formatted "(415) 5" and original "4155", the pairs run (0,0), (1,0),
                    // (2,1), (3,2), (4,3), (5,3), (6,3), (7,4).
                    formatted[formattedIndex] == original[originalIndex] -> {
                        formattedIndex++
                        originalIndex++
                    }

                    // A differing digit in the formatted text skips the original character; any
                    // non-digit, such as a bracket, skips the formatted one.
                    formatted[formattedIndex].isDigit() -> originalIndex++
                    else -> formattedIndex++
                }
            }
        }
    }
}
