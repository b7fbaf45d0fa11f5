package com.calreren.sdk.actiondata

import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import com.calreren.sdk.util.TimestampConverter

/**
 * An action argument given as a literal value: each read converts the value to the type asked for.
 */
class FormFieldValueWrapper(
    val value: Any?,
    private val converter: TimestampConverter?,
) : NodeAttributeReader {
    override fun getAttribute(node: SceneComponent): Any? =
        node.finish(value, converter, ExpressionContext.DEFAULT)

    override fun toString(): String = value.toString()
}
