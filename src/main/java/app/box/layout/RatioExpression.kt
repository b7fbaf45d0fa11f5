package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ImageBox
import com.calreren.sdk.box.LottieBox
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Layout expression that scales the size of the box based on the intrinsic dimensions of an
 * image, preserving its ratio.
 *
 * This keyword is only supported on certain box types
 */
object RatioExpression : BoxTypeProvider {
    override val type: CssKeyword
        get() = ProportionalKeyword.INSTANCE

    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        val node = binder as BaseBox
        // Box types other than ImageBox and LottieBox get 0. The quotient is computed as a Double
        // and narrowed to Float at the end.
        return when (node) {
            is ImageBox -> {
                // Example: a height of 300 with a natural aspect ratio of 1.5 gives 200. The
                // division is in Double, so a zero ratio yields Infinity or NaN rather than
                // throwing.
                BaseBox.computeHeight(node, ctx, null) /
                    (node.naturalAspectRatio.resolve(ctx) as Number).toDouble()
            }
            is LottieBox -> {
                BaseBox.computeHeight(node, ctx, null).toDouble() / node.getAspectRatio(ctx)
            }
            else -> 0.0
        }.toFloat()
    }
}
