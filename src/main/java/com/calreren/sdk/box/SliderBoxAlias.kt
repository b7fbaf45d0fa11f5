package com.calreren.sdk.box

/**
 * The slider box under the name its Kotlin callers use.
 */
typealias SliderBox = JGOSliderBox
