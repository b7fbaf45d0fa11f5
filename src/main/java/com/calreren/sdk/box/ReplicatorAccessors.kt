package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.BuiltinKeyword
import app.box.layout.CssKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * What a replicator's computed attributes read: its grid along each axis, the spans of its items
 * and, for a list that is not recycled, the item at its scroll offset.
 */
object ReplicatorAccessors {
    val ROW: ParamResolver get() = ParamResolver.ROW
    val COLUMN: ParamResolver get() = ParamResolver.COLUMN

    /**
     * The spans of a COLUMN or ROW grid's items: each header and footer item's own, and the
     * template's for every replica when it is constant, else each replica's. Null for a list.
     */
    val SPANS: BoxTypeProvider = accessor { box, context ->
        val p = when (box.currentLayout()) {
            JGOReplicatorBox.ReplicationLayout.COLUMN -> COLUMN
            JGOReplicatorBox.ReplicationLayout.ROW -> ROW
            else -> null
        }
        p?.let {
            val headerFooter = (box.headerChildren + box.footerChildren).associate { element ->
                element to spanOf(p, element as BaseBox, context)
            }
            val template = box.templateChild?.layoutAttributes as? ReplicatorSpanParams
            val templateSpan = template?.let { p.span(it) }?.takeIf { it.isConstant() }?.current()
            val replicants = if (templateSpan != null) {
                StaticSpan(templateSpan)
            } else {
                DynamicSpans(ArrayList(box.replicatedChildren.map { spanOf(p, it.value, context) }))
            }
            ReplicationSpans(headerFooter, replicants)
        }
    }

    /** The index of the item at the scroll offset. */
    val FIRST_VISIBLE_ITEM_INDEX: BoxTypeProvider = accessor { box, context ->
        ReplicatorLayoutUtil.findItemAtOffset(box, context)?.first
    }

    /** How far the scroll offset reaches past the start of that item. */
    val FIRST_VISIBLE_ITEM_OFFSET: BoxTypeProvider = accessor { box, context ->
        ReplicatorLayoutUtil.findItemAtOffset(box, context)?.second
    }

    /** Until it is set, the current item is the one at the scroll offset. */
    val CURRENT_ITEM_INDEX: BoxTypeProvider get() = FIRST_VISIBLE_ITEM_INDEX

    private fun spanOf(p: ParamResolver, box: BaseBox, context: ExpressionContext): Int =
        (box.layoutAttributes as? ReplicatorSpanParams)?.let { p.span(it).evaluate(context) } ?: 1

    private fun accessor(read: (JGOReplicatorBox, ExpressionContext) -> Any?): BoxTypeProvider =
        object : BoxTypeProvider {
            override val type: CssKeyword get() = BuiltinKeyword.INSTANCE

            override fun layout(
                attributeBinder: AttributeBinder,
                nodeAttributeProperty: NodeAttributeProperty,
                expressionContext: ExpressionContext,
            ): Any? = read(attributeBinder as JGOReplicatorBox, expressionContext)
        }
}
