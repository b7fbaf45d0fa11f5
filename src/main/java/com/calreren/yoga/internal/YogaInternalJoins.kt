package com.calreren.yoga.internal

import app.yoga.layout.NodeStyle
import app.yoga.layout.YGLayout
import flags.EnumKey

/** A layout node, as the Yoga internals name it. */
typealias YGNode = app.yoga.layout.YGNode

/**
 * A node's style as the bitfield transforms see it: the [NodeStyle] whose enum-valued fields
 * they bind one by one.
 */
class YGStyle(val nodeStyle: NodeStyle = NodeStyle()) {

    /**
     * One enum-valued field of [style], keyed by its bit [offset] and read as a constant of
     * [values]; an unset field reads as the first constant.
     */
    class BitfieldRef(val style: YGStyle, val offset: Int, val values: Array<out Enum<*>>) {
        private val key get() = EnumKey(values[0].declaringJavaClass.kotlin, offset)

        fun get(): Enum<*> = (style.nodeStyle.enumFlags[key] ?: values[0]) as Enum<*>

        fun set(value: Enum<*>) {
            style.nodeStyle.enumFlags[key] = value
        }
    }

    companion object {
        val flexDirectionOffset: Int get() = NodeStyle.flexDirectionOffset
        val justifyContentOffset: Int get() = NodeStyle.justifyOffset
        val alignContentOffset: Int get() = NodeStyle.alignContentOffset
    }
}

/** The Yoga layout functions that are handed around as function values. */
object ActionBoxModelBase {
    /**
     * Gives [node] and its whole subtree an empty layout: zero size at offset zero. [context] is
     * the layout pass's context, which this does not read.
     */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun YGZeroOutLayoutRecursivly(node: YGNode, context: Any?) {
        node.layout = YGLayout().apply {
            dimensions[0] = 0f
            dimensions[1] = 0f
        }
        node.children.forEach { YGZeroOutLayoutRecursivly(it, context) }
    }
}
