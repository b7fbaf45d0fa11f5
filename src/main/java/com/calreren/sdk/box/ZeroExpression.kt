/*
 * Gives the left keyword's value as a constant 0, regardless of box, attribute or context.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.LeftKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

internal object ZeroExpression : BaseBoxTypeProvider() {
    override val type = LeftKeyword

    override fun layout(
        box: BaseBox,
        attr: NodeAttributeProperty,
        context: ExpressionContext
    ) = 0f
}
