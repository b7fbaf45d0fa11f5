/*
 * Turns a node attribute's size source into a SizeSpec: a fixed size taken from the default value
 * and clamped at zero, or the default size.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import kotlin.math.max
import app.box.layout.GrowKeyword
import app.box.layout.Percent

object JGOSizeResolver {
    fun resolveSize(attr: NodeAttributeProperty): SizeSpec {
        val size = attr.source?.type
        return when {
            // A percent other than 100, such as 50, still gives a fixed size, while exactly 100
            // gives the default.
            size is Percent && size.value != 100f -> {
                FixedSize(max(0f, (attr.defaultValue as Number).toFloat()))
            }
            size is Percent -> {
                DefaultSize.DEFAULT
            }
            // A null source also lands here; a default value of -5 becomes 0.
            size !is GrowKeyword -> {
                FixedSize(max(0f, (attr.defaultValue as Number).toFloat()))
            }
            else -> {
                DefaultSize.DEFAULT
            }
        }
    }
}
