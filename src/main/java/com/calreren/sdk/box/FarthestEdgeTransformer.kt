/*
 * Resolves the farthest-side keyword for a radial gradient: it returns the largest distance from
 * the gradient's center to any point that provideEdges gives.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword
import app.box.layout.FarthestSideKeyword
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

public object FarthestEdgeTransformer : BoxTypeProvider {
    override val type: CssKeyword = FarthestSideKeyword.INSTANCE

    override fun layout(
        box: AttributeBinder,
        attr: NodeAttributeProperty,
        context: ExpressionContext,
    ): Any? {
        // Throws ClassCastException unless the binder is a BaseBox that is also a
        // RadialGradientNode.
        val node = (box as BaseBox) as RadialGradientNode

        val center = PointMath.pointOf(node, context)
        // For example, center (2,2) with edge points (0,2) and (10,2) gives 2 and 8, so the result
        // is 8. An empty list makes max() throw.
        return provideEdges(node, context).map { PointMath.distance(center, it) }.max()
    }
}
