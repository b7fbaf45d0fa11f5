package com.calreren.sdk.box

import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext
import app.box.layout.BoxTypeProvider
import app.box.layout.Percent

internal data class PercentExpression(val percent: Percent) : BoxTypeProvider<BaseBox> {
    override val type: Percent = percent

    override fun layout(box: BaseBox, attr: NodeAttributeProperty, context: ExpressionContext?): Float {
        // The reference length scaled by the fraction, e.g. 0.25 of 400 gives 100. A null length
        // fails the cast.
        return (box.attributes.referenceLength.resolve(context) as Number).toFloat() * percent.fraction
    }
}
