package com.calreren.sdk.box.params

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.box.bind
import com.calreren.sdk.box.params.JGONodeAttribute.GetValueType
import com.calreren.sdk.box.params.JGONodeAttribute.GetValueType.CACHED_VALUE
import com.calreren.sdk.box.params.JGONodeAttribute.GetValueType.EVAL
import com.calreren.sdk.box.params.JGONodeAttribute.GetValueType.EVAL_IF_NEEDED
import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.Variable
import app.keys.DurationUtils
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.deepEquals
import com.calreren.sdk.util.TimestampConverter
import app.box.layout.BoxTypeProvider
import app.box.layout.Resolver
import app.box.layout.SceneComponent
import app.modules.ExpressionContext

/**
 * An attribute of a node that holds either a constant (no source) or a value computed from source
 * and cached.
 */
class NodeAttributeProperty(
    val node: AttributeBinder,
    val key: JGONodeAttributeKey,
    val valueType: SceneComponent,
    val source: BoxTypeProvider?,
    value: Any?,
) : Resolver {

    /**
     * The value as last computed or set; for a constant, the value itself.
     */
    private var cached: Any? = value

    /**
     * The value as it stands now, as currentValue gives it.
     */
    val value: Any? get() = currentValue()

    fun value(): Any? = currentValue()

    /**
     * The value in context, as resolve gives it.
     */
    fun value(context: ExpressionContext): Any? = resolve(context)

    private var evaluated = false

    override fun resolve(context: ExpressionContext): Any? {
        val result = resolveValue(EVAL_IF_NEEDED, context)
        // When called inside another attribute's evaluation, this records that the current node
        // and attribute read this key. The NONE key is never bound.
        if (context.stack.isNotEmpty() && key != JGONodeAttributeKey.NONE) {
            node.bind(key, context.currentNode(), context.currentAttributeKey())
        }
        return result
    }

    val defaultValue: Any? get() = resolveValue(EVAL_IF_NEEDED, ExpressionContext.DEFAULT)

    /** Whether a value set over what the attribute computes stands (setOverride sets and drops it). */
    var isOverridden: Boolean = false

    fun isConstant() = source == null

    /** The value the attribute's source gives, whatever value was set over it since. */
    fun sourceValue(): Any? = compute(ExpressionContext.DEFAULT)

    /**
     * The value in context, as resolve gives it.
     */
    fun evaluate(context: ExpressionContext): Any? = resolve(context)

    fun finish(context: ExpressionContext): Any? = resolve(context)

    /**
     * The value as it stands now, evaluated outside any expression when it is not yet.
     */
    fun currentValue(): Any? = defaultValue

    /**
     * The value as it stands now, as [currentValue] gives it.
     */
    fun current(): Any? = currentValue()

    /**
     * The value as it stands now, outside any expression context.
     */
    fun resolve(): Any? = currentValue()

    fun get(): Any? = defaultValue

    fun get(context: ExpressionContext): Any? = resolve(context)

    fun set(value: Any?) = setValue(value)

    fun setValue(value: Any?) {
        NodeAttributeProperty.applyValue(this, value)
    }

    /**
     * Applies [value] as [setValue] does: [notify] tells the observers of a change, and [setter]
     * set also tells their own observers.
     */
    fun applyValue(value: Any?, setter: Boolean = false, notify: Boolean = true) =
        Companion.applyValue(this, value, notify = notify, force = setter)

    private fun resolveValue(
        type: GetValueType,
        context: ExpressionContext
    ): Any? {
        return when (type) {
            CACHED_VALUE -> cached
            // A result that read context variables is returned uncached, because it depends on
            // those variables. Only variable-independent results are stored and marked evaluated.
            // With no variables, the result is always cached.
            EVAL_IF_NEEDED -> {
                if (!evaluated) {
                    var accessed = false
                    val newContext = if (context.variables.isNotEmpty()) {
                        context.copy(onAccess = { accessed = true })
                    } else {
                        context
                    }
                    val nval = compute(newContext)

                    if (context.variables.isNotEmpty() && accessed) {
                        return nval
                    }
                    cached = nval
                    evaluated = true
                }

                cached
            }
            // Re-evaluates even if already evaluated, under the same caching rule.
            EVAL -> {
                var accessed = false
                val newContext = if (context.variables.isNotEmpty()) {
                    context.copy(onAccess = { accessed = true })
                } else {
                    context
                }
                val nval = compute(newContext)
                if (context.variables.isNotEmpty() && accessed) {
                    return nval
                }
                cached = nval
                evaluated = true
                cached
            }
        }
    }

    fun update(v: Any?) {
        // A constant with a null value is not recomputed; observers are only notified, unless the
        // node is disposed. Otherwise a null value is recomputed from the default context.
        if (isConstant() && v == null) {
            if (node.disposed) return
            node.unobserve(key, false)
        } else {
            val value = v ?: compute(ExpressionContext.DEFAULT)
            val baseUrl = node.createHandle()?.util
            setValue(valueType.convertValue(value, baseUrl))
        }
    }

    private fun compute(context: ExpressionContext): Any? {
        // A constant returns its stored value as is.
        val src = source ?: return cached
        val loopKey = Pair(node, key)
        // This prevents infinite loops in init scripts which are generated like:
        //   box1.width: [box2.x]
        //   box2.x: [box1.width]
        // To prevent this we check to see if we've already been evaluated
        val evalCtx = if (loopKey in context.stack) {
            null
        } else {
            context.copy(stack = context.stack + loopKey)
        }
        // A cycle yields the type's initial value instead of recursing forever.
        if (evalCtx == null) {
            JGOLogger.logMessage("Circular reference while evaluating ${key.jsonName}", level = JGOLogLevel.VERBOSE)
            return valueType.initialValue()
        }
        val newVal = src.layout(node, this, evalCtx)
        val baseUrl = node.createHandle()?.util
        return valueType.update(newVal, baseUrl, evalCtx)
    }

    override fun toString(): String {
        val jsonName = key.jsonName
        // Any node type other than these three throws.
        return when (val owner = node) {
            is BaseBox -> "${owner.id}.$jsonName"
            is JGOVariable -> "${owner.name}.$jsonName"
            is MonitorVariableNode -> "${owner.monitor.name}.$jsonName"
            else -> throw IllegalArgumentException()
        }
    }

    companion object {
        fun applyValue(
            fv: NodeAttributeProperty,
            v: Any?,
            notify: Boolean = true,
            force: Boolean = false
        ) {
            val baseUrl = fv.node.createHandle()?.util
            val nv = fv.valueType.convertValue(v, baseUrl)

            // deepEquals skips updates with equal content, so observers are not notified. Setting
            // evaluated keeps EVAL_IF_NEEDED from overwriting the applied value.
            if (!deepEquals(fv.cached, nv)) {
                fv.cached = nv
                fv.evaluated = true
                if (notify && !fv.node.disposed) {
                    fv.node.unobserve(fv.key, force)
                }
            }
        }
    }
}

/**
 * The value as this type holds it, converted outside any expression.
 */
private fun SceneComponent.convertValue(value: Any?, converter: TimestampConverter?): Any? =
    DurationUtils.convert(this, value, converter)
