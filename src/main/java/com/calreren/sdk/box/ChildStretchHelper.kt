/*
 * Decides whether a flexbox child must be laid out again. With a horizontal direction it depends
 * on growth and, for an automatically sized main axis, on the parent's own answer; with a vertical
 * direction it depends on stretch alignment and a non-fixed cross axis.
 */
package com.calreren.sdk.box

import app.box.layout.AutoScope
import attrs.FixedSize
import app.modules.ExpressionContext

object ChildStretchHelper {

    fun needsRelayout(
        child: BaseBox,
        context: ExpressionContext
    ): Boolean {
        // Boxes whose intrinsic provider is not a JGOFlexBox never need this relayout.
        val parent = child.intrinsicProvider
        if (parent is JGOFlexBox) {
            val direction = parent.flexDirection.resolve(context) as JGOFlexBox.Direction
            val childAttributes = child.attributeProvider as ChildLayoutAttributes
            return when {
                !direction.isVertical() -> {
                    // In this branch the direction is horizontal, so willGrow is 0 only when the
                    // parent scrolls horizontally; otherwise growing is true whatever the child's
                    // grow is.
                    val willGrow = if ((direction.isVertical() &&
                            parent.scrollDirection().includesVertical) ||
                        (!direction.isVertical() &&
                            parent.scrollDirection().includesHorizontal)) 0f else 1f
                    val grow = (childAttributes.grow.resolve(context) as Number).toDouble().toFloat()
                    val growing = willGrow != 0f || grow != 0f
                    when {
                        !growing -> false
                        parent.attributes.mainAxis.source?.type == AutoScope.INSTANCE ->
                            // an automatically sized main axis depends on the parent flexbox itself
                            needsRelayout(parent, context)
                        else -> true
                    }
                }
                else -> {
                    val crossAxis = child.attributes.crossAxis
                    if (childAttributes.alignSelf.resolve(context) != JGOFlexBox.ChildLayoutAttributes.AlignSelf.STRETCH &&
                        parent.alignItems.resolve(context) != JGOFlexBox.AlignItems.STRETCH
                    ) {
                        false
                    } else {
                        // A FixedSize cross axis never needs relayout; any other source, or none
                        // at all, does.
                        crossAxis.source?.type != FixedSize.TYPE
                    }
                }
            }
        } else {
            return false
        }
    }
}
