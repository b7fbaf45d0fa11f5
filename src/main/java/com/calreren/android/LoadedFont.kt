/*
 * Wraps an already loaded Typeface as a blocking Compose AndroidFont whose loader returns that
 * typeface, with variation settings built from its weight and style.
 */
package com.calreren.android

import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

class LoadedFont(
    override val style: FontStyle,
    override val weight: FontWeight,
    typeface: Typeface
) : AndroidFont(FontLoadingStrategy.Blocking, StaticTypefaceLoader(typeface), FontVariation.Settings(weight, style))
