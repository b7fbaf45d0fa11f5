package com.calreren.sdk.actiondata

import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import app.modules.ExpressionEvaluator
import app.modules.ModuleLookup
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import kotlin.jvm.internal.Ref

/**
 * An action argument written as an expression: each read evaluates key on box, so the value
 * follows the variables it names, and converts the result to the type asked for.
 */
class ObservableAttributeReader : NodeAttributeReader {
    /** Holds the evaluator once moduleLookup has given it, so the text is looked up only once. */
    lateinit var ref: Ref.ObjectRef<ExpressionEvaluator?>
    lateinit var moduleLookup: ModuleLookup
    lateinit var key: String
    lateinit var box: BaseBox
    lateinit var locals: Map<String, Any?>

    /**
     * A text that gives no evaluator reads as the type's initial value.
     */
    override fun getAttribute(node: SceneComponent): Any? {
        val evaluator = ref.element ?: moduleLookup.lookup(key)?.also { ref.element = it }
            ?: return node.initialValue()
        // The action's locals (an event handler's "event", ...) are names the expression can read.
        val context = ExpressionContext(listOf(box to JGONodeAttributeKey.NONE), emptyMap(), locals) {}
        return evaluator.evaluate(context, node, false)
    }

    override fun toString(): String = key
}
