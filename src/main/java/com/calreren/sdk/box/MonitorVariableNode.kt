package com.calreren.sdk.box

import com.calreren.sdk.jslite.ResolvableValue
import app.box.layout.AttrValueType
import app.serialization.ValueModel
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.VARIABLE_DEFAULTVALUE
import com.calreren.sdk.monitor.JGOVariableType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.monitor.clock
import app.modules.ExpressionContext

internal class MonitorVariableNode(
    val parent: JGOScene,
    val monitor: Variable,
    val source: JGOVariableType,
    val interval: Long,
    model: ValueModel
) : AttributeBinder(), ResolvableValue {
    /**
     * An expression reads the node as its variable's value, then its default value, then its
     * source's value from the clock.
     */
    override fun resolveIn(context: ExpressionContext): Any? {
        val v1 = monitor.readRawValue(context)
        val c = monitor.context
        val varValue = v1?.let { source.convertValue(it, c) }
        val defaultValue = varValue
            ?: source.convertValue(readDefaultValue(context), c)
        return defaultValue ?: source.readValue(monitor.context.clock)
    }

    /**
     * The default value is parsed as a caret expression bound to this node.
     */
    val defaultValueAttr = AttrValueType.parseCaretExpression(
        this,
        model,
        VARIABLE_DEFAULTVALUE,
        parent.context.imageLoader
    )

    override fun createHandle(): InfraUtilPair = monitor.context.handle

    /** Whether this node is done with: once disposed, its interval no longer counts. */
    val cancelled: Boolean get() = disposed

    /**
     * The scene this variable belongs to.
     */
    val scene: JGOScene get() = parent

    /**
     * The default-value attribute as evaluated in [context].
     */
    fun readDefaultValue(context: ExpressionContext): Any? = defaultValueAttr.resolve(context)

    /**
     * Ignored after disposal. A default-value change calls update with null; other keys do
     * nothing.
     */
    override fun onObservedChanged(attrKey: JGONodeAttributeKey, o: Any?) {
        if (disposed) return
        if (attrKey == VARIABLE_DEFAULTVALUE) {
            defaultValueAttr.update(null)
        }
    }
}
