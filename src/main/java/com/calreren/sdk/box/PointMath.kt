package com.calreren.sdk.box

import app.modules.ExpressionContext

/**
 * Helpers for the center point of a [RadialGradientNode] and distances between points.
 */
public object PointMath {
    /**
     * Resolves the center point of [node].
     */
    public fun pointOf(
        node: RadialGradientNode,
        context: ExpressionContext,
    ): Coordinate {
        // Throws if a resolved center coordinate is null or not a Number.
        fun convertFloat(value: Any?): Float {
            return (value as Number).toFloat()
        }

        return Coordinate(
            convertFloat(node.centerX.resolve(context)),
            convertFloat(node.centerY.resolve(context)),
        )
    }

    /**
     * Euclidean distance: (0,0) to (3,4) gives 5.
     */
    public fun distance(
        start: Coordinate,
        other: Coordinate,
    ): Float = Math.hypot((start.x - other.x).toDouble(), (start.y - other.y).toDouble()).toFloat()
}
