/*
 * Gives per-side border widths with an optional color for each side, and compares them by value as
 * a data class.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.util.HexColor

public data class JGOBorderParams(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val leftColor: HexColor?,
    val topColor: HexColor?,
    val rightColor: HexColor?,
    val bottomColor: HexColor?,
) {
    public companion object
}
