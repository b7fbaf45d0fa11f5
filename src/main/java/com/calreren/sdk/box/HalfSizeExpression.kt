/*
 * Gives the center keyword's value as half the box's resolved width, e.g. a 240-wide box gives
 * 120. The attribute is not used.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.CenterKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

internal object HalfSizeExpression : BaseBoxTypeProvider() {
    override val type = CenterKeyword

    override fun layout(
        box: BaseBox,
        attr: NodeAttributeProperty,
        context: ExpressionContext
    ) = (box.bounds.boundsWidth.resolve(context) as Number).toFloat() / 2f
}
