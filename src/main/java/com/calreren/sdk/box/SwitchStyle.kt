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
) {
    /** The thumb colour when on, by the name the switch colours take it. */
    public val checkedThumbColor: HexColor get() = onThumbColor
    /** The thumb colour when off. */
    public val uncheckedThumbColor: HexColor get() = offThumbColor
    /** The track colour when on. */
    public val checkedTrackColor: HexColor get() = onTrackColor
    /** The track colour when off. */
    public val uncheckedTrackColor: HexColor get() = offTrackColor
}
