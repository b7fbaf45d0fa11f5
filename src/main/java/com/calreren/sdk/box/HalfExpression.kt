/*
 * Gives the middle keyword's layout value as half the box's resolved bounds height. For example, a
 * height of 300 yields 150f.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext
import app.box.layout.BoxTypeProvider
import app.box.layout.CssKeyword
import app.box.layout.MiddleKeyword

object HalfExpression : BaseBoxTypeProvider() {
    override val type: CssKeyword = MiddleKeyword
    override fun layout(box: BaseBox, attr: NodeAttributeProperty, context: ExpressionContext) =
        (box.bounds.boundsHeight.resolve(context) as Number).toFloat() / 2
}
