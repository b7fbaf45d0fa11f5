/*
 * Bundles a text string with its styling and isHtml flag; being a data class, equality compares
 * every field.
 */
package com.calreren.sdk.box

import app.box.layout.FontParams
import com.calreren.sdk.util.HexColor

data class TextParams(
    val text: String,
    val isHtml: Boolean,
    val font: FontParams,
    val align: `JGOTextBox$TextAlign`,
    val decoration: `JGOTextBox$TextDecoration`,
    val letterSpacing: Double,
    val lineHeight: Double,
    val color: HexColor
)
