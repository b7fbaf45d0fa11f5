package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneVisualTransformationTest {

    @Test
    fun formatsTypedDigitsAsUsNumberAndMapsCursorBothWays() {
        val out = PhoneVisualTransformation().filter(AnnotatedString("5551234567"))

        assertEquals("(555) 123-4567", out.text.text)
        // input offset 3 (after "555") maps to the first matching spot, after "(555"
        assertEquals(4, out.offsetMapping.originalToTransformed(3))
        assertEquals(3, out.offsetMapping.transformedToOriginal(6))
        assertEquals(14, out.offsetMapping.originalToTransformed(10))
    }
}
