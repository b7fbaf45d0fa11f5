package com.calreren.sdk.box

/**
 * Which content size a measurement asks for: the smallest, the largest, or the size that fits.
 * Measuring code branches on the ordinal, so the order is MIN, MAX, FIT.
 */
enum class JGOContentSize {
    MIN,
    MAX,
    FIT,
}
