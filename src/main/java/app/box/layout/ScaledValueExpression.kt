package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ImageBox
import com.calreren.sdk.box.LottieBox
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Layout expression that scales the size of the box perfectly based on the intrinsic dimensions
 * of an image.
 *
 * This keyword is only supported on certain box types
 */
object ScaledValueExpression : BoxTypeProvider {
    override val type: CssKeyword
        get() = ProportionalKeyword.INSTANCE

    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        val node = binder as BaseBox
        // Box types other than ImageBox and LottieBox get 0. The product is computed as a Double
        // and narrowed to Float at the end.
        return when (node) {
            is ImageBox -> {
                // The width is the natural aspect ratio times the intrinsic height. For example,
                // 1.5 × 200 gives 300.
                (node.naturalAspectRatio.resolve(ctx) as Number).toDouble() *
                    (node.bounds.intrinsicHeight.resolve(ctx) as Number).toFloat()
            }
            is LottieBox -> {
                node.getAspectRatio(ctx).toDouble() *
                    (node.bounds.intrinsicHeight.resolve(ctx) as Number).toFloat()
            }
            else -> 0.0
        }.toFloat()
    }
}
