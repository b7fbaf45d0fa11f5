package com.calreren.sdk.box

/**
 * Names shared by the linear gradient box and the layer that draws it.
 */
object JGOGradientBox {
    /**
     * The direction of a linear gradient, as the start and end points of its line. A coordinate of
     * [Double.POSITIVE_INFINITY] stands for the far edge of the box, as a linear gradient brush
     * reads an infinite offset.
     */
    enum class Angle(val start: Pair<Double, Double>, val end: Pair<Double, Double>) {
        GRADIENT_ANGLE_RIGHT(0.0 to 0.0, FAR to 0.0),
        GRADIENT_ANGLE_LEFT(FAR to 0.0, 0.0 to 0.0),
        GRADIENT_ANGLE_DOWN(0.0 to 0.0, 0.0 to FAR),
        GRADIENT_ANGLE_UP(0.0 to FAR, 0.0 to 0.0),
        GRADIENT_ANGLE_BOTTOMRIGHT_TOP_LEFT(FAR to FAR, 0.0 to 0.0),
        GRADIENT_ANGLE_BOTTOMLEFT_TOPRIGHT(0.0 to FAR, FAR to 0.0),
        GRADIENT_ANGLE_TOPLEFT_BOTTOMRIGHT(0.0 to 0.0, FAR to FAR),
        GRADIENT_ANGLE_TOPRIGHT_BOTTOMLEFT(FAR to 0.0, 0.0 to FAR),
    }
}

private const val FAR = Double.POSITIVE_INFINITY
