package com.calreren.sdk.box

import com.calreren.sdk.util.HexColor

/**
 * Thumb and track colours for the on and off states.
 */
public data class SwitchStyle(
    public val onThumbColor: HexColor,
    public val offThumbColor: HexColor,
    public val onTrackColor: HexColor,
    public val offTrackColor: HexColor
)
