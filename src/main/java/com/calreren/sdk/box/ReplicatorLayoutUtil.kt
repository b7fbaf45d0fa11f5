package com.calreren.sdk.box

import app.modules.ExpressionContext
import kotlin.Pair

/**
 * Layout helpers for replicators.
 */
object ReplicatorLayoutUtil {
    /**
     * Returns the index of the first item whose size fits into the current scroll offset, together with the offset
     * left after subtracting that size. Returns (0, 0) for custom layouts or when the layout does not match the
     * scroll direction, and null if no item fits.
     */
    fun findItemAtOffset(box: JGOReplicatorBox, context: ExpressionContext): Pair<Int, Float>? {
        // Custom layouts and axis mismatches return (0, 0) before any item is measured.
        val isVerticalLayout = box.isVerticalLayout(context) ?: return Pair(0, 0f)

        // The offset is read along the layout's axis only.
        val itemOffset = if (isVerticalLayout) {
            (box.verticalScrollOffset.evaluate(context) as Number).toFloat()
        } else {
            (box.horizontalScrollOffset.evaluate(context) as Number).toFloat()
        }

        val items: Sequence<*> =
            if ((box.replicationLayout.evaluate(context) as JGOReplicatorBox.ReplicationLayout).includesHeaderFooter) {
                box.itemsWithHeaderFooter(context)
            } else {
                box.replicationData.evaluate(context)
                (box.replicas as Iterable<*>).asSequence().map(
                    { (it as Lazy<*>).value }
                )
            }

        @Suppress("UNCHECKED_CAST")
        val indexedItems = items.withIndex().toList() as List<IndexedValue<*>>
        // Each item is compared with the whole offset, not a running total. For example, offset
        // 250 with sizes 300 and 200 gives (1, 50).
        for ((index, item) in indexedItems) {
            // Every item must be a BaseBox, or this throws ClassCastException.
            val replicatedBox = item as BaseBox
            val itemSize = (if (isVerticalLayout) {
                replicatedBox.sizeAttributes.height
            } else {
                replicatedBox.sizeAttributes.width
            }.evaluate(context) as Number).toFloat()
            val remaining = itemOffset - itemSize
            // An item exactly as large as the offset matches, with 0 remaining.
            if (remaining >= 0f) {
                return Pair(index, remaining)
            }
        }
        return null
    }

    /**
     * Returns true if its a simple vertical layout, false if simple horizontal layout or null if either the layout is
     * custom or there is a mismatch between the scrollable direction and the layout
     */
    fun JGOReplicatorBox.isVerticalLayout(context: ExpressionContext): Boolean? =
        when (replicationLayout.evaluate(context) as JGOReplicatorBox.ReplicationLayout) {
            // Vertical only when the scroll direction is exactly VERTICAL. AUTO or NONE give null.
            JGOReplicatorBox.ReplicationLayout.COLUMN, JGOReplicatorBox.ReplicationLayout.VERTICAL ->
                if (getScrollDirection() == JGOScrollDirection.VERTICAL) true else null
            JGOReplicatorBox.ReplicationLayout.ROW, JGOReplicatorBox.ReplicationLayout.HORIZONTAL ->
                if (getScrollDirection() == JGOScrollDirection.HORIZONTAL) false else null
            JGOReplicatorBox.ReplicationLayout.CUSTOM -> null
        }
}
