/*
 * Holds a shadow's x and y offsets, radius and color, with an all-zero black default.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.HexColor

internal data class ShadowParams(
    val x: Float,
    val y: Float,
    val radius: Float,
    val color: HexColor
) {
    companion object {
        val DEFAULT = ShadowParams(0f, 0f, 0f, HexColor.BLACK)
    }
}
