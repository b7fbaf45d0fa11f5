package com.calreren.sdk.box

import app.modules.ExpressionContext

// Yields the midpoints of the four edges of the node's box, going around it.
internal fun provideEdges(
    node: RadialGradientNode,
    context: ExpressionContext
): Sequence<DpOffset> = sequence {
    val w = (node.size.width.evaluate(context) as Number).toFloat()
    val h = (node.size.height.evaluate(context) as Number).toFloat()
    // For a 100 by 40 box this yields (50,0), (100,20), (50,40), (0,20).
    yield(DpOffset(w / 2f, 0f))
    yield(DpOffset(w, h / 2f))
    yield(DpOffset(w / 2f, h))
    yield(DpOffset(0f, h / 2f))
}
