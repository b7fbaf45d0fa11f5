/*
 * Resolves the farthest-corner keyword for a radial gradient: it returns the largest distance from
 * the gradient's center to any point that provideCorners gives.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword
import app.box.layout.FarthestCornerKeyword
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

public object FarthestCornerTransformer : BoxTypeProvider {
    override val type: CssKeyword = FarthestCornerKeyword.INSTANCE

    override fun layout(
        box: AttributeBinder,
        attr: NodeAttributeProperty,
        context: ExpressionContext,
    ): Any? {
        // Throws ClassCastException unless the binder is a BaseBox that is also a
        // RadialGradientNode.
        val node = (box as BaseBox) as RadialGradientNode

        val center = PointMath.pointOf(node, context)
        // For example, center (0,0) with corners (3,4) and (6,8) gives distances 5 and 10, so the
        // result is 10. An empty list makes max() throw.
        return provideCorners(node, context).map { PointMath.distance(center, it) }.max()
    }
}
