package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * An attribute of a box read as T: compute gives its value in a context. property is the
 * attribute it reads, if it reads one.
 */
class TypedAttribute<T>(
    private val property: NodeAttributeProperty?,
    private val compute: (ExpressionContext) -> T,
) {
    fun evaluate(context: ExpressionContext): T = compute(context)

    /** True when the value has no expression behind it. */
    fun isConstant(): Boolean = property?.isConstant() ?: false

    /** The value as it stands now, outside any expression. */
    fun current(): T = compute(ExpressionContext.DEFAULT)

    val value: T get() = current()

    /** The value in context, as [evaluate] gives it. */
    fun get(context: ExpressionContext): T = evaluate(context)

    /** What computes the attribute's value, or null for a constant. */
    val expression: BoxTypeProvider? get() = property?.source
}

/** The attribute read as a String, or null. */
fun NodeAttributeProperty.asString(): TypedAttribute<String?> = TypedAttribute(this) { evaluate(it) as String? }

/** The field's name, which its value is submitted under. */
val FormField.formName: TypedAttribute<String?> get() = formFieldId.asString()

/** The field's name, which its value is submitted under. */
val FormField.fieldName: TypedAttribute<String?> get() = formFieldId.asString()

/** The field's value to submit: its current value, else its default, else "". */
fun FormField.evaluate(context: ExpressionContext): String = resolveCurrentValue(context)
