package com.calreren.sdk.actiondata

import app.box.layout.AttrValueType
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import values.getBox
import values.stringValue

/**
 * The arguments of SET_LAYER_PROPERTY: 0 the target box, 1 the property name, 2 the value. Each
 * read resolves its argument anew.
 */
internal class SetLayerPropertyParams(val params: ActionParameters) {
    val targetBox: BaseBox? get() = params.resolveValue(0).getBox()

    /** Matched case-insensitively against the key names; a missing or unknown name is NONE. */
    val property: JGONodeAttributeKey get() {
        val name = params.resolveValue(1).stringValue()
        return JGONodeAttributeKey.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: JGONodeAttributeKey.NONE
    }

    val value: Any? get() = params.resolveValue(2).getAttribute(AttrValueType.NULLABLE_NONE)
}
