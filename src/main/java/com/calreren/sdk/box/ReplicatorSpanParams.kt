/*
 * Holds a replicator child's column and row span attributes, each read from the child's model with
 * its own key and malformed-data result. getAttribute returns them by key, and null for any other
 * key.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel

class ReplicatorSpanParams(child: BaseBox, childJson: JGOBoxModel) : BoxAttributeProvider {
    /**
     * Both spans use JGOReplicatorBox.ZOOM_SPAN_TYPE; only the model field, key and malformed-data
     * result differ between them.
     */
    val columnSpan: NodeAttributeProperty = AttrValueType.createWithChange(
        child,
        childJson.columnSpan,
        JGONodeAttributeKey.REPLICATORBOX_COLUMN_SPAN,
        JGOReplicatorBox.ZOOM_SPAN_TYPE,
        MalformedDataResult.COLUMN_SPAN
    )

    val rowSpan: NodeAttributeProperty = AttrValueType.createWithChange(
        child,
        childJson.rowSpan,
        JGONodeAttributeKey.REPLICATORBOX_ROW_SPAN,
        JGOReplicatorBox.ZOOM_SPAN_TYPE,
        MalformedDataResult.ROW_SPAN
    )

    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.REPLICATORBOX_COLUMN_SPAN -> columnSpan
        JGONodeAttributeKey.REPLICATORBOX_ROW_SPAN -> rowSpan
        else -> null
    }
}
