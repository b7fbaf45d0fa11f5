package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight` as FontWeight

/** Maps a font descriptor's weight to the Compose weight of the same number (THIN is 100, BLACK 900). */
internal fun FontWeight.toFontWeight(): ComposeFontWeight = when (this) {
    FontWeight.THIN -> ComposeFontWeight.W100
    FontWeight.EXTRA_LIGHT -> ComposeFontWeight.W200
    FontWeight.LIGHT -> ComposeFontWeight.W300
    FontWeight.NORMAL -> ComposeFontWeight.W400
    FontWeight.MEDIUM -> ComposeFontWeight.W500
    FontWeight.SEMI_BOLD -> ComposeFontWeight.W600
    FontWeight.BOLD -> ComposeFontWeight.W700
    FontWeight.EXTRA_BOLD -> ComposeFontWeight.W800
    FontWeight.BLACK -> ComposeFontWeight.W900
}
