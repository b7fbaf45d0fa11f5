package com.calreren.sdk.box

import app.box.layout.BoxBounds
import app.box.layout.BoxSpacing
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Reads a replicator's grid along one axis. The main axis is the one the lines of items follow
 * (vertical for COLUMN, horizontal for ROW); the cross axis is the one the slots of a line share.
 * A child's own size is its intrinsic size; positions and extents are those its parent laid out.
 */
class ParamResolver private constructor(private val vertical: Boolean) {

    /** The number of slots in a line: the columns of a COLUMN grid, the rows of a ROW grid. */
    fun spanCount(box: JGOReplicatorBox): TypedAttribute<Int> =
        int(box.getAttributeParam(if (vertical) JGONodeAttributeKey.REPLICATORBOX_COLUMNS else JGONodeAttributeKey.REPLICATORBOX_ROWS))

    /** How many slots the child takes. */
    fun span(params: ReplicatorSpanParams): TypedAttribute<Int> = int(if (vertical) params.columnSpan else params.rowSpan)

    /** How items sit along the main axis. */
    internal fun alignItems(box: JGOReplicatorBox): TypedAttribute<JGOFlexBox.AlignItems> =
        align(box, if (vertical) JGONodeAttributeKey.ALIGN_ITEMS else JGONodeAttributeKey.JUSTIFY_ITEMS)

    /** How items sit in their slots across the lines. */
    internal fun crossAlignItems(box: JGOReplicatorBox): TypedAttribute<JGOFlexBox.AlignItems> =
        align(box, if (vertical) JGONodeAttributeKey.JUSTIFY_ITEMS else JGONodeAttributeKey.ALIGN_ITEMS)

    fun marginStart(margins: BoxSpacing): TypedAttribute<Float> = float(if (vertical) margins.top else margins.left)

    fun marginEnd(margins: BoxSpacing): TypedAttribute<Float> = float(if (vertical) margins.bottom else margins.right)

    fun crossMarginStart(margins: BoxSpacing): TypedAttribute<Float> = float(if (vertical) margins.left else margins.top)

    fun crossMarginEnd(margins: BoxSpacing): TypedAttribute<Float> = float(if (vertical) margins.right else margins.bottom)

    /** The box's own size along the main axis. */
    fun size(layout: BoxBounds): TypedAttribute<Float> = float(if (vertical) layout.intrinsicHeight else layout.intrinsicWidth)

    /** The box's own size across the lines. */
    fun crossSize(layout: BoxBounds): TypedAttribute<Float> = float(if (vertical) layout.intrinsicWidth else layout.intrinsicHeight)

    /** Where the box was laid out along the main axis. */
    fun position(layout: BoxBounds): TypedAttribute<Float> = float(if (vertical) layout.boundsTop else layout.boundsLeft)

    /** The size the box was laid out with along the main axis. */
    fun extent(layout: BoxBounds): TypedAttribute<Float> = float(if (vertical) layout.boundsHeight else layout.boundsWidth)

    /** Where the laid-out box ends along the main axis. */
    fun trailingEdge(layout: BoxBounds): TypedAttribute<Float> {
        val position = position(layout)
        val extent = extent(layout)
        return TypedAttribute(null) { context -> position.evaluate(context) + extent.evaluate(context) }
    }

    /** The size of the replicator the slots share, across the lines. */
    fun crossContainerSize(layout: BoxBounds): TypedAttribute<Float> =
        float(if (vertical) layout.boundsWidth else layout.boundsHeight)

    private fun float(property: NodeAttributeProperty): TypedAttribute<Float> =
        TypedAttribute(property) { context -> (property.evaluate(context) as Number?)?.toFloat() ?: 0f }

    /** A count that is missing counts as 1. */
    private fun int(property: NodeAttributeProperty?): TypedAttribute<Int> =
        TypedAttribute(property) { context -> (property?.evaluate(context) as Number?)?.toInt() ?: 1 }

    private fun align(box: JGOReplicatorBox, key: JGONodeAttributeKey): TypedAttribute<JGOFlexBox.AlignItems> {
        val property = box.getAttributeParam(key)
        return TypedAttribute(property) { context ->
            property?.evaluate(context) as JGOFlexBox.AlignItems? ?: JGOFlexBox.AlignItems.START
        }
    }

    companion object {
        /** Lines run down, slots across: a COLUMN grid or a vertical list. */
        val COLUMN = ParamResolver(vertical = true)

        /** Lines run across, slots down: a ROW grid or a horizontal list. */
        val ROW = ParamResolver(vertical = false)
    }
}
