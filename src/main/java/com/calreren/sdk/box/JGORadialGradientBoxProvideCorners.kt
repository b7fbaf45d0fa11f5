package com.calreren.sdk.box

import app.modules.ExpressionContext

// Yields the four corners of the node's box, going around it from the origin.
internal fun provideCorners(
    node: RadialGradientNode,
    context: ExpressionContext
): Sequence<DpOffset> = sequence {
    // Width and height must evaluate to a Number, or the cast throws ClassCastException.
    val w = (node.size.width.evaluate(context) as Number).toFloat()
    val h = (node.size.height.evaluate(context) as Number).toFloat()
    yield(DpOffset.zero)
    yield(DpOffset(w, 0f))
    yield(DpOffset(w, h))
    yield(DpOffset(0f, h))
}
