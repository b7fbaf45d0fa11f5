/*
 * Evaluates one of several string operations, or a numeric clamp, chosen by fn. Source is the
 * subject, and arg1 and arg2 are the operation's parameters. Each branch evaluates source first
 * and then its arguments in order. String branches cast the source result to String, so a
 * non-string throws ClassCastException. Any fn outside 0 to 5 falls through to clamp.
 */
package expressions

import app.di.modules.EvalContext
import app.di.modules.Expression
import app.keys.clamp
import app.lambda.PropertyRef
import app.misc.EvalState
import app.util.unwrapUnsigned
import kotlin.text.p_2
import kotlin.text.w_2

class StringFunctionExpression(
    val source: Expression,
    val arg1: Expression?,
    val arg2: Expression?,
    val fn: Int,
) : Expression {

    override fun evaluate(
        property: PropertyRef,
        context: EvalContext,
        state: EvalState
    ): Any {

        return when (fn) {

            0 /* strPadLeft */ -> {

                val str = source.evaluate(property, context, state) as String

                // A missing arg1 pads with a single space. arg2 must be present, or the !! throws.
                val padding = arg1?.evaluate(property, context, state) as String? ?: " "

                val padLength = (arg2!!.evaluate(property, context, state) as Number).toInt()

                // For "abc" with padLength 5, need is 2, so padding fills two characters before
                // the string is appended. When need is zero or negative the loop never runs and
                // the string comes back unchanged.
                val need = padLength - str.count()

                // padLength here is only the builder's starting capacity.
                val padded = buildString(padLength) {
                    // an empty padding string can never fill the gap
                    while (length < need && padding.isNotEmpty()) {
                        append(p_2.p1(need - length, padding))
                    }
                    append(str)
                }

                padded
            }

            1 -> {

                val str = source.evaluate(property, context, state) as String
                val search = arg1!!.evaluate(property, context, state) as String
                // Because of as?, a non-numeric position acts like a missing one, and the whole
                // string is searched.
                val position = arg2?.evaluate(property, context, state) as? Number

                if (position == null) {
                    p_2.C0(str, search, false)
                } else {
                    p_2.C0(p_2.E0(position.toInt(), str), search, false)
                }
            }

            2 /* strSubstr */ -> {

                val str = source.evaluate(property, context, state) as String
                val beginIndex = (arg1!!.evaluate(property, context, state) as Number).toInt()
                // A missing or non-numeric end means the full length, and a larger end is capped.
                // For example, "hello" with 1 and 10 gives end 5 and returns "ello".
                val endIndex = arg2?.evaluate(property, context, state)
                    ?.let { it as? Number }?.toInt()
                    ?.coerceAtMost(str.length)
                    ?: str.length

                // beginIndex is not clamped, so a negative value or one above endIndex makes
                // substring throw.
                str.substring(beginIndex, endIndex)
            }

            3 /* strPadRight */ -> {

                val str = source.evaluate(property, context, state) as String

                val padding = arg1?.evaluate(property, context, state) as String? ?: " "

                val padLength = (arg2!!.evaluate(property, context, state) as Number).toInt()

                val padded = buildString(padLength) {
                    // The string goes in first, so a string already at least padLength long comes
                    // back unchanged. Otherwise padding is added until the length reaches
                    // padLength.
                    append(str)
                    // an empty padding string can never fill the gap
                    while (length < padLength && padding.isNotEmpty()) {
                        append(p_2.p1(padLength - length, padding))
                    }
                }

                padded
            }

            4 -> {

                val str = source.evaluate(property, context, state) as String
                val search = arg1!!.evaluate(property, context, state) as String
                // Position handling is the same as in fn 1: a missing or non-numeric position
                // searches the whole string.
                val position = arg2?.evaluate(property, context, state) as? Number

                if (position == null) {
                    w_2.w0(str, search, false)
                } else {
                    w_2.w0(p_2.E0(position.toInt(), str), search, false)
                }
            }

            5 -> {

                val str = source.evaluate(property, context, state) as String
                val search = arg1!!.evaluate(property, context, state) as String
                val position = arg2?.evaluate(property, context, state) as? Number

                if (position == null) {
                    w_2.m0(str, search, false)
                } else {
                    // Unlike fns 1 and 4, the position here goes through p_2.p1 rather than
                    // p_2.E0.
                    w_2.m0(p_2.p1(position.toInt(), str), search, false)
                }
            }

            else /* Clamp */ -> {
                // All three values are unwrapped before the type checks below.
                val value = source.evaluate(property, context, state).unwrapUnsigned()
                val min = arg1!!.evaluate(property, context, state).unwrapUnsigned()
                val max = arg2!!.evaluate(property, context, state).unwrapUnsigned()

                // Any non-number throws IllegalArgumentException naming all three values.
                require(value is Number && min is Number && max is Number) {
                    "Cant clamp ($value, $min, $max) : not a number"
                }

                when {
                    // The Long path is taken only when all three are Long. For example, an Int
                    // value with Long bounds is clamped as Doubles.
                    value is Long && min is Long && max is Long ->
                        clamp(value, min as Long, max as Long)

                    else -> clamp(value.toDouble(), min.toDouble(), max.toDouble())
                }
            }
        }
    }
}
