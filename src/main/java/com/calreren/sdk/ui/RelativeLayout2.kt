/*
 * Derives a relative layout from a box: sizes resolved from its bounds, gravities from the
 * keywords behind its left and top bounds, margins, and padding. All values are computed once, at
 * construction, and compared by value. getInsets reports the padding.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.BaseBox

public class RelativeLayout2(box: BaseBox) : PaddingSpec() {
    public val width: SizeSpec = JGOSizeResolver.resolveSize(box.bounds.boundsWidth)
    public val height: SizeSpec = JGOSizeResolver.resolveSize(box.bounds.boundsHeight)
    /**
     * A null source, or a keyword other than a position keyword, gives START.
     */
    public val horizontal: JGOLayoutGravity = JGOLayoutGravity.Companion.toLayoutGravity(box.bounds.boundsLeft.source?.type)
    public val vertical: JGOLayoutGravity = JGOLayoutGravity.Companion.toLayoutGravity(box.bounds.boundsTop.source?.type)
    /**
     * The left and top margins add the resolved left and top bounds to the box's margin, so a box
     * with left bound 10 and left margin 4 gets 14. The right and bottom margins use the margin
     * alone. Each margin default must be a Number, or the cast throws.
     */
    public val margin: JGOEdges = JGOEdges(
        (box.margin.left.defaultValue as Number).toFloat() + box.bounds.boundsLeft.resolveDimension(),
        (box.margin.top.defaultValue as Number).toFloat() + box.bounds.boundsTop.resolveDimension(),
        (box.margin.right.defaultValue as Number).toFloat(),
        (box.margin.bottom.defaultValue as Number).toFloat()
    )
    val padding: JGOEdges = box.toInsets()

    override fun getInsets(): JGOEdges = padding

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelativeLayout2) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (horizontal != other.horizontal) return false
        if (vertical != other.vertical) return false
        if (margin != other.margin) return false
        if (padding != other.padding) return false

        return true
    }

    /**
     * Folds the same six fields that equals checks, in the same order, so equal layouts hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + horizontal.hashCode()
        result = 31 * result + vertical.hashCode()
        result = 31 * result + margin.hashCode()
        result = 31 * result + padding.hashCode()
        return result
    }

    override fun toString(): String {
        return "RelativeLayout(width=$width, height=$height, horizontal=$horizontal, vertical=$vertical, margin=$margin, padding=$padding)"
    }
}
