package com.calreren.sdk.util

/**
 * A colour as the box composables read it from their view state: a [HexColor].
 */
typealias JGOColor = HexColor
