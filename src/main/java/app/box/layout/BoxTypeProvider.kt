package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Pairs a CSS keyword type with layout over bound node attributes.
 */
interface BoxTypeProvider {
    val type: CssKeyword

    fun layout(attributeBinder: AttributeBinder, nodeAttributeProperty: NodeAttributeProperty, expressionContext: ExpressionContext): Any?
}
