/*
 * Gives the right keyword's value as the box's resolved width itself, cast to a nullable Float, so
 * a null width yields null.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.RightKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

internal object RawValueExpression : BaseBoxTypeProvider() {
    override val type = RightKeyword

    override fun layout(
        box: BaseBox,
        attr: NodeAttributeProperty,
        context: ExpressionContext
    ) = box.bounds.boundsWidth.resolve(context) as Float?
}
