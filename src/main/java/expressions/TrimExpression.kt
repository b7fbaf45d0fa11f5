/*
 * Evaluates source as a String and trims whitespace from the start, the end, both or neither,
 * according to the two flags.
 */
package expressions

import app.di.modules.EvalContext
import app.di.modules.Expression
import app.lambda.PropertyRef
import app.misc.EvalState

internal class TrimExpression(
    private val source: Expression,
    private val trimStart: Boolean,
    private val trimEnd: Boolean
) : Expression {

    override fun evaluate(
        property: PropertyRef,
        context: EvalContext,
        state: EvalState
    ): Any {
        // A non-String result throws ClassCastException here. With both flags false, the string is
        // returned unchanged.
        val source = source.evaluate(property, context, state) as String
        return when{
            trimStart && trimEnd -> source.trim().toString()
            trimStart -> source.trimStart().toString()
            trimEnd -> source.trimEnd().toString()
            else -> source
        }
    }
}
