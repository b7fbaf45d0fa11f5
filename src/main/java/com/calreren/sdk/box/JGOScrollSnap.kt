package com.calreren.sdk.box

/**
 * Where a scrolling list comes to rest. toFlingBehavior picks its behaviour by ordinal, so the
 * order here is NONE, START, CENTER, END.
 */
enum class JGOScrollSnap {
    NONE,
    START,
    CENTER,
    END,
}
