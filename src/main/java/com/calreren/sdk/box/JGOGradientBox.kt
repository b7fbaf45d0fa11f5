package com.calreren.sdk.box

/**
 * Names that belong to a gradient box.
 */
object JGOGradientBox {
    /**
     * The direction a linear gradient runs, as the start and end points of its line; infinity
     * stands for the far edge of the box, whatever its size.
     */
    enum class Angle(val start: Pair<Float, Float>, val end: Pair<Float, Float>) {
        GRADIENT_ANGLE_RIGHT(0f to 0f, Float.POSITIVE_INFINITY to 0f),
        GRADIENT_ANGLE_LEFT(Float.POSITIVE_INFINITY to 0f, 0f to 0f),
        GRADIENT_ANGLE_DOWN(0f to 0f, 0f to Float.POSITIVE_INFINITY),
        GRADIENT_ANGLE_UP(0f to Float.POSITIVE_INFINITY, 0f to 0f),
        GRADIENT_ANGLE_BOTTOMRIGHT_TOP_LEFT(Float.POSITIVE_INFINITY to Float.POSITIVE_INFINITY, 0f to 0f),
        GRADIENT_ANGLE_BOTTOMLEFT_TOPRIGHT(0f to Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY to 0f),
        GRADIENT_ANGLE_TOPLEFT_BOTTOMRIGHT(0f to 0f, Float.POSITIVE_INFINITY to Float.POSITIVE_INFINITY),
        GRADIENT_ANGLE_TOPRIGHT_BOTTOMLEFT(Float.POSITIVE_INFINITY to 0f, 0f to Float.POSITIVE_INFINITY),
    }
}
