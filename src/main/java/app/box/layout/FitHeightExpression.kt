package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOContentSize
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Layout expression that makes the current box EXACTLY as tall as its contents.
 */
object FitHeightExpression : BoxTypeProvider {
    override val type: CssKeyword
        get() = AutoScope.INSTANCE

    /**
     * Requires a BaseBox binder, and any other binder fails the cast. Measuring with FIT makes the
     * result follow the box's contents.
     */
    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        return (binder as BaseBox).measureHeight(JGOContentSize.FIT, ctx)
    }
}
