/*
 * Provides a constant as an expression result, chosen by index from a shared Float table.
 */
package app.util

import app.di.modules.EvalContext
import app.di.modules.Expression
import app.lambda.PropertyRef
import app.misc.EvalState

/**
 * Evaluation ignores property, context and state, so each evaluation returns the same value.
 */
class MathConstantSource(val constantIndex : Int) : Expression {
    companion object {
        /**
         * The array order is the index mapping: 0 gives pi and 1 gives e.
         */
        val constants = arrayOf(
            Math.PI.toFloat(),
            Math.E.toFloat(),
            Math.log(10.0).toFloat(),
            Math.log(2.0).toFloat(),
            Math.log10(Math.E).toFloat(),
            1.4426950408889634.toFloat(),
            (1 / Math.sqrt(2.0)).toFloat(),
            Math.sqrt(2.0).toFloat(),
        )
    }

    // Any index outside the table yields the square root of two.
    override fun evaluate(property: PropertyRef, context: EvalContext, state: EvalState): Any =
        constants.getOrElse(constantIndex) { constants.last() }
}
