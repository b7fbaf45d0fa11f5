/*
 * Derives a box's effective width and height for layout by walking up the parent chain, and checks
 * a box's visibility and pager position along that chain. Each size function first asks the
 * expression context for a stored value. Only when there is none does it derive a size from the
 * box's intrinsic source type, recursing into the parent for percent and auto sizes, so a size can
 * depend on every ancestor.
 */
package com.calreren.sdk.box

import app.box.layout.AutoScope
import app.box.layout.Percent
import app.modules.ExpressionContext

internal object BoxLayoutUtils {
    /**
     * Returns true only when this box and every BaseBox ancestor are visible and each is either
     * outside a pager or is identically that pager's current page. The walk ends with true at a
     * null or non-BaseBox parent, and any invisible box gives false.
     */
    fun isHiddenBox(box: BaseBox?): Boolean = when {
        box == null -> true
        !box.isVisible(ExpressionContext.DEFAULT) -> false
        else -> box.pager.let { it == null || it.currentPage.get() === box } &&
            isHiddenBox(box.parent as? BaseBox)
    }

    /**
     * A stored context value is taken as the outer width, so only the horizontal margins are
     * subtracted from it. Non-BaseBox providers go straight to getIntrinsicWidth. The target
     * passed down is the child asking, so constrainWidth and getIntrinsicWidth know which box the
     * size is for.
     */
    fun computeWidth(
        box: IntrinsicSizeProvider,
        context: ExpressionContext,
        target: BaseBox?
    ): Float = when (box) {
        is BaseBox -> when (val n = context.lookupFloat(box)) {
            // For a Percent source, the width is parent width times fraction minus horizontal
            // padding and margins, then clamped. For example, parent 400 at 50% with padding 10+10
            // and margin 5+5 gives 200 − 30 = 170. AutoScope does the same with the full parent
            // width.
            null -> when (val type = box.bounds.intrinsicWidth.source?.type) {
                is Percent -> box.constrainWidth(
                    context,
                    computeWidth(box.parent, context, box) * type.fraction() -
                        (box.padding.left.resolve(context) as Number).toFloat() -
                        (box.padding.right.resolve(context) as Number).toFloat() -
                        (box.margin.left.resolve(context) as Number).toFloat() -
                        (box.margin.right.resolve(context) as Number).toFloat(),
                    target
                )
                is AutoScope -> box.constrainWidth(
                    context,
                    computeWidth(box.parent, context, box) -
                        (box.padding.left.resolve(context) as Number).toFloat() -
                        (box.padding.right.resolve(context) as Number).toFloat() -
                        (box.margin.left.resolve(context) as Number).toFloat() -
                        (box.margin.right.resolve(context) as Number).toFloat(),
                    target
                )
                else -> {
                    // Other source types, or no source, use the box's own intrinsic width.
                    box.getIntrinsicWidth(target, context)
                }
            }
            else -> n.toFloat() - (box.margin.left.resolve(context) as Number).toFloat() -
                (box.margin.right.resolve(context) as Number).toFloat()
        }
        else -> box.getIntrinsicWidth(target, context)
    }

    /**
     * Follows computeWidth, except that a Percent height subtracts only vertical padding and is
     * not clamped, and AutoScope takes the intrinsic path. A stored value still loses its top and
     * bottom margins.
     */
    fun computeHeight(
        box: IntrinsicSizeProvider,
        context: ExpressionContext,
        target: BaseBox?
    ): Float = when (box) {
        is BaseBox -> when (val n = context.lookupFloat(box)) {
            // For example, parent 300 at 50% with padding 8+8 gives 150 − 16 = 134.
            null -> when (val type = box.bounds.intrinsicHeight.source?.type) {
                is Percent -> computeHeight(box.parent, context, box) *
                    type.fraction() -
                    (box.padding.top.resolve(context) as Number).toFloat() -
                    (box.padding.bottom.resolve(context) as Number).toFloat()
                else -> {
                    box.getIntrinsicHeight(target, context)
                }
            }
            else -> n.toFloat() - (box.margin.top.resolve(context) as Number).toFloat() -
                (box.margin.bottom.resolve(context) as Number).toFloat()
        }
        else -> box.getIntrinsicHeight(target, context)
    }
}
