package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * A keyword provider that works on boxes only: layout gets the attribute's node as a BaseBox.
 */
abstract class BaseBoxTypeProvider : BoxTypeProvider {
    abstract fun layout(box: BaseBox, attr: NodeAttributeProperty, context: ExpressionContext): Any?

    final override fun layout(
        attributeBinder: AttributeBinder,
        nodeAttributeProperty: NodeAttributeProperty,
        expressionContext: ExpressionContext,
    ): Any? = layout(attributeBinder as BaseBox, nodeAttributeProperty, expressionContext)
}
