package com.calreren.sdk.box

/**
 * The direction along which a box is sized or expanded.
 */
enum class JGOAxis {
    HORIZONTAL,
    VERTICAL,
}
