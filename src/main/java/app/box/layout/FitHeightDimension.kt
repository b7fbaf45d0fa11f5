package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Layout expression that makes the current box EXACTLY as tall as its contents.
 */
object FitHeightDimension : BoxTypeProvider {
    override val type: CssKeyword
        get() = GrowKeyword

    /**
     * Gives the same result as FitHeightExpression. Only the reported type differs: GrowKeyword
     * instead of AutoScope.
     */
    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        return FitHeightExpression.layout(binder, attr, ctx)
    }
}
