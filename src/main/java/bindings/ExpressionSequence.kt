/*
 * Runs a list of expressions as one expression and returns the value of the last. When deferred is
 * set, evaluate runs them inside the context handed back by context.withScope instead of the
 * caller's context.
 */
package bindings

import app.di.modules.EvalContext
import app.di.modules.Expression
import app.di.modules.Undefined
import app.lambda.PropertyRef
import app.misc.EvalState
import kotlin.collections.B_2

/**
 * Evaluates the expressions in order and returns the result of the last one,
 * or returns early with the result of a [MalformedDataResult].
 */
internal class ExpressionSequence(
    val expressions: List<Expression>,
    val deferred: Boolean
) : Expression {
    override fun evaluate(
        property: PropertyRef,
        context: EvalContext,
        state: EvalState
    ): Any {
        if (deferred) {
            return context.withScope(B_2.w()) {
                evaluateNow(property, it, state)
            }
        } else {
            return evaluateNow(property, context, state)
        }
    }

    fun evaluateNow(
        property: PropertyRef,
        context: EvalContext,
        state: EvalState
    ): Any = expressions.run {
        // An empty list yields Undefined without evaluating anything.
        if (isEmpty()) {
            return Undefined
        }
        if (size > 1) {
            for (i in 0..<size - 1) {
                get(i).run {
                    val result = evaluate(property, context, state)
                    if (this is MalformedDataResult) {
                        return result
                    }
                }
            }
        }
        last().evaluate(property, context, state)
    }
}
