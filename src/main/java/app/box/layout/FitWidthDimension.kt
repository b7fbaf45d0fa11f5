package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Layout expression that makes the current box EXACTLY as wide as its contents.
 */
object FitWidthDimension : BoxTypeProvider {
    override val type: CssKeyword
        get() = GrowKeyword

    /**
     * Gives the same result as FitWidthExpression. Only the reported type differs: GrowKeyword
     * instead of AutoScope.
     */
    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        return FitWidthExpression.layout(binder, attr, ctx)
    }
}
