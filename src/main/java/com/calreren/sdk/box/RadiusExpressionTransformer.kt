package com.calreren.sdk.box

import app.modules.ExpressionContext

/**
 * The geometry the radius keywords of a radial gradient measure with: the gradient's centre, the
 * corners and edge midpoints of its box, and the distance between two points.
 */
internal object RadiusExpressionTransformer {
    fun center(node: RadialGradientNode, context: ExpressionContext): Coordinate = PointMath.pointOf(node, context)

    fun provideCorners(node: RadialGradientNode, context: ExpressionContext): Sequence<Coordinate> =
        com.calreren.sdk.box.provideCorners(node, context)

    fun provideEdges(node: RadialGradientNode, context: ExpressionContext): Sequence<Coordinate> =
        com.calreren.sdk.box.provideEdges(node, context)

    fun distance(start: Coordinate, other: Coordinate): Float = PointMath.distance(start, other)
}

/**
 * A point of a box, in dp from its top left corner.
 */
typealias Coordinate = DpOffset
