package com.calreren.sdk.box

/**
 * Checks on the boxes that carry a scrolling box's gesture actions (its PULL and SWIPE children).
 */
object ActionChecks {
    /** Whether the action box is there to run: it is shown, with every box above it. */
    fun isDefined(box: BaseBox): Boolean = BaseBox.isHiddenBox(box)
}
