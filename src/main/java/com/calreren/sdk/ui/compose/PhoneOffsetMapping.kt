/*
 * Maps cursor offsets between the raw phone input and its formatted text using the position pairs
 * from PhoneVisualTransformation.alignedWith, recomputed on each call from the string that filter
 * left in the shared reference.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import kotlin.jvm.internal.Ref

internal class PhoneOffsetMapping(
    private val formatted: Ref.ObjectRef<String>,
    private val original: AnnotatedString,
) : OffsetMapping {

    /**
     * The first pair with a matching index wins; with no match the cursor goes to the end of the
     * other text.
     */
    override fun originalToTransformed(offset: Int): Int {
        return PhoneVisualTransformation.alignedWith(formatted.element, original.text)
            .firstOrNull { (_, b) -> b == offset }
            ?.component1()
            ?: formatted.element.length
    }

    override fun transformedToOriginal(offset: Int): Int {
        return PhoneVisualTransformation.alignedWith(formatted.element, original.text)
            .firstOrNull { (a, _) -> a == offset }
            ?.component2()
            ?: original.text.length
    }
}
