/*
 * Holds a slider's resolved look and range: thumb radius, track height, three colours, a value
 * range defaulting to 0 to 1, a step count and an orientation.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.HexColor

data class SliderStyle(
    val thumbRadius: Float,
    val trackHeight: Float,
    val thumbColor: HexColor,
    val minTrackColor: HexColor,
    val maxTrackColor: HexColor,
    val minValue: Float = 0f,
    val maxValue: Float = 1f,
    val steps: Int,
    val orientation: JGOSliderBox.Orientation,
)
