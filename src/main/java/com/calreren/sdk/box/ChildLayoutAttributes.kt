/*
 * Holds a flex child's grow and align-self attributes, built from its model with defaults, and
 * finds them by key. ChildStretchHelper casts a child's attribute provider to this class to
 * resolve both values.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneSpecs
import com.calreren.android.EnumValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel

class ChildLayoutAttributes(child: BaseBox, childJson: JGOBoxModel) : BoxAttributeProvider {
    companion object {
        /**
         * Identifies each AlignSelf constant by its name, with AUTO as the default.
         */
        internal val ALIGN_SELF_VALUE_TYPE = EnumValueType(JGOFlexBox.ChildLayoutAttributes.AlignSelf.values(),
            { it.name },
            JGOFlexBox.ChildLayoutAttributes.AlignSelf.AUTO
        )
    }

    val grow = AttrValueType.withDefaultValue(child, childJson.grow,
        JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_GROW, SceneSpecs.leftSpec)
    val alignSelf = AttrValueType.fromModelValue(child, childJson.alignSelf,
        JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_ALIGN_SELF, ChildLayoutAttributes.ALIGN_SELF_VALUE_TYPE,
        JGOFlexBox.ChildLayoutAttributes.AlignSelf.AUTO)

    /**
     * Any key other than the two flex child keys yields null, so callers must handle a missing
     * attribute.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_GROW -> grow
            JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_ALIGN_SELF -> alignSelf
            else -> null
        }
    }
}
