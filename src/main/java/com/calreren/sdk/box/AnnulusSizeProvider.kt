package com.calreren.sdk.box

import app.box.layout.AutoScope
import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Sizes an annulus box from its ring: the box is as wide and as high as the ring, twice its
 * radius. The constructor is private, so use instance.
 */
class AnnulusSizeProvider private constructor() : BoxTypeProvider {
    override val type: CssKeyword
        get() = AutoScope.INSTANCE

    override fun layout(
        attributeBinder: AttributeBinder,
        nodeAttributeProperty: NodeAttributeProperty,
        expressionContext: ExpressionContext,
    ): Any? = ((attributeBinder as AnnulusBox).radius.resolve(expressionContext) as Number).toFloat() * 2

    companion object {
        val instance = AnnulusSizeProvider()
    }
}
