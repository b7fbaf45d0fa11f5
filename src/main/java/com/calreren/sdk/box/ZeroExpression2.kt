/*
 * Gives the top keyword's layout value, which is always 0f whatever the box, attribute or context.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext
import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword
import app.box.layout.TopKeyword

internal object ZeroExpression2 : BaseBoxTypeProvider() {
    override val type: CssKeyword = TopKeyword
    override fun layout(box: BaseBox, attr: NodeAttributeProperty, context: ExpressionContext) = 0f
}
