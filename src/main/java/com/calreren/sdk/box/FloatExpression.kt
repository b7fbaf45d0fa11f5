/*
 * Gives the bottom keyword's layout value: the box's bounds height resolved in the given context,
 * returned as a nullable Float.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext
import app.box.layout.BottomKeyword
import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword

object FloatExpression : BaseBoxTypeProvider() {
    override val type: CssKeyword = BottomKeyword
    override fun layout(box: BaseBox, attr: NodeAttributeProperty, context: ExpressionContext) =
        box.bounds.boundsHeight.resolve(context) as Float?
}
