package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.util.HexColor

/**
 * The colour and padding conversions under the name the hand-driven content lambdas call them by
 * (ComposeUtils.toComposeColor, ComposeUtils.toPaddingValues); the Java ComposeUtils declares none.
 */
internal object ComposeConversions {
    fun toComposeColor(color: HexColor): Color = color.toComposeColor()

    fun toPaddingValues(edges: JGOEdges): PaddingValues = edges.toPaddingValues()
}
