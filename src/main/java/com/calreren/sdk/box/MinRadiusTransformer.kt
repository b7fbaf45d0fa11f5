/*
 * Resolves the closest-corner keyword for a radial gradient: layout takes the centre and the box
 * corners from RadiusExpressionTransformer and returns the shortest centre-to-corner distance.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.NodeAttributeProperty
import app.box.layout.BoxTypeProvider
import app.box.layout.ClosestCornerKeyword
import app.box.layout.CssKeyword
import app.modules.ExpressionContext

object MinRadiusTransformer : BaseBoxTypeProvider() {
    override val type: CssKeyword = ClosestCornerKeyword.INSTANCE

    // Smallest distance from the gradient centre to any corner of the box.
    override fun layout(
        box: BaseBox,
        attr: NodeAttributeProperty,
        context: ExpressionContext,
    ): Float {
        // Only a RadialGradientNode is accepted; any other box fails this cast.
        val gradientBox = box as RadialGradientNode
        val center = RadiusExpressionTransformer.center(gradientBox, context)
        // minOf throws NoSuchElementException if no corners come back.
        return RadiusExpressionTransformer.provideCorners(gradientBox, context).minOf {
            RadiusExpressionTransformer.distance(center, it)
        }
    }
}
