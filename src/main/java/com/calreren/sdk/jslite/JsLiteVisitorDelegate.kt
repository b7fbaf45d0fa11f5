/*
 * Evaluates the operators of a small script expression language on operand values that have
 * already been computed, and wraps each outcome in a JsResult through the result builder. Callers
 * pass in operands and the operator text. Arithmetic is chosen by operand type, while member and
 * index lookups go through memberResolver and the shared context. Failures follow one of two paths
 * set by reportErrors: either they are logged with node and attribute details and evaluation
 * yields null, or they are raised or thrown. The companion object holds helpers that need no
 * context.
 */
package com.calreren.sdk.jslite

import app.result.JsResult
import app.result.result
import arrow.core.raise.Raise
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOLogger.ReportedError.Severity
import com.calreren.sdk.jslite.`JGOJsLiteVisitorDelegate$AdditiveExpression` as AdditiveExpression
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.Distance
import com.calreren.sdk.util.NumericBuilder
import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext
import app.script.ArithmeticError
import app.script.Argument
import app.script.FunctionCall
import app.script.IndexError
import app.script.PathStep
import app.script.TextProvider as JsError
import app.script.JGOJsNullDereferenceError as JsNullDereferenceError
import app.script.JsOperators
import app.script.JGOJsPropertyError as JsPropertyError
import app.script.JGOJsTypeError as JsTypeError
import app.script.RuleVisitorThunk

/**
 * Every instance method shares context, which gives the current node and attribute for error text
 * and the environment used to resolve values and call functions.
 */
class JsLiteVisitorDelegate(
    val context: ExpressionContext,
    private val reportErrors: Boolean,
    private val logger: JGOLogger,
    val memberResolver: PathStep,
    val operators: JsOperators,
) {
    companion object {
        /**
         * Flattens call arguments into one list. An argument marked with ellipsis is spread: a
         * List is used as it is, and any other value is turned into a sequence or throws if it
         * can't be. For example, [1, ...[2, 3], 4] becomes [1, 2, 3, 4], and a null argument list
         * gives an empty list.
         */
        fun expandArguments(arguments: List<Argument>?): JsResult {
            return result {
                val rawArgs = arguments?.flatMap {
                    val value = it.value
                    val expandedArgs = when {
                        it.ellipsis -> when (value) {
                            is List<*> -> value
                            else -> ValueConverter.toSequence(value)?.toList()
                                ?: throw UnsupportedOperationException("Spread syntax requires an Array or List")
                        }

                        else -> listOf(value)
                    }

                    expandedArgs
                } ?: emptyList()
                rawArgs
            }
        }

        fun coalesce(left: Any?, right: Any?): JsResult {
            return result {
                // Only null falls through to right, so coalesce(0, 5) gives 0 and coalesce(null,
                // 5) gives 5.
                left ?: right
            }
        }

        fun unescapeString(txt: String): JsResult {
            return result {
                val buf = StringBuilder()
                var isUnescaping = false
                // Drops the first and last characters as the surrounding quotes, so txt must have
                // at least two characters or substring throws.
                txt.substring(1, txt.length - 1).forEach { inChar ->
                    val outChar = when {
                        // A backslash only sets the flag and is never appended. The next character
                        // is then mapped: b, r, n and t become control characters, and any other
                        // character is kept literally, so an escaped backslash or quote yields the
                        // plain character. A lone trailing backslash is dropped.
                        isUnescaping -> when (inChar) {
                            'b' -> '\b'
                            'r' -> '\r'
                            'n' -> '\n'
                            't' -> '\t'
                            else -> inChar
                        }

                        else -> inChar
                    }

                    when {
                        isUnescaping -> {
                            buf.append(outChar)
                            isUnescaping = false
                        }

                        (inChar == '\\') -> isUnescaping = true
                        else -> buf.append(outChar)
                    }
                }
                buf.toString()
            }
        }

        /**
         * Int and Long are negated in their own type, so negating Int.MIN_VALUE wraps back to
         * itself. true gives -1 and false gives 0. Any other value is converted to Double, or
         * gives NaN if that fails.
         */
        fun negate(value: Any?): JsResult = result {
            when (value) {
                is Int -> -value
                is Long -> -value
                is Boolean -> if (value) -1 else 0
                is Float -> -value
                is Double -> -value
                is NumericBuilder -> value.reset()
                else -> -(ValueConverter.toDoubleOrNull(value) ?: Double.NaN)
            }
        }

        fun toNumber(value: Any?): JsResult = result {
            if (value is Number || value is NumericBuilder) {
                value
            } else {
                ValueConverter.toDoubleOrNull(value) ?: Double.NaN
            }
        }
    }

    /**
     * With reportErrors set, this reports the error and returns without raising, and the caller
     * goes on to yield null.
     */
    private fun Raise<JsError>.raiseOrIgnore(error: JsError) {
        if (reportErrors) {
            // lenient mode: evaluation continues and the caller yields null
            reportRuntimeError(RuntimeException(error.describe()))
        } else {
            raise(error)
        }
    }

    /**
     * The node and attribute prefix is added only when a node is current and the attribute is not
     * NONE, and the original error is kept as the cause. In lenient mode the error is logged with
     * CONTENT severity and the method returns. Otherwise it throws, so code after a call to it
     * runs only in lenient mode.
     */
    fun reportRuntimeError(error: RuntimeException) {
        var finalError = error
        val currentNode = context.currentNode()
        val currentAttribute = context.currentAttributeKey()
        if (currentNode != null && currentAttribute != JGONodeAttributeKey.NONE) {
            finalError = RuntimeException(
                "Error evaluating $currentNode.${currentAttribute.jsonName}: ${error.message}",
                error
            )
        }
        if (reportErrors) {
            logger.reportError(finalError, Severity.CONTENT)
        } else {
            throw finalError
        }
    }

    /**
     * Only a ResolvableValue is resolved, and only one layer at a time. Any other value comes back
     * as the same instance, and visitMemberAccess relies on that to spot when no progress was
     * made.
     */
    fun resolveValue(value: Any?): JsResult = result {
        when (value) {
            is ResolvableValue -> value.resolveIn(context)

            else -> value
        }
    }

    /**
     * An unknown op throws before any operand is examined. The checks then run in a fixed order:
     * maps, sets, other sequences, currency, distance, string concatenation, and numbers last.
     * Moving a branch changes which rule wins for mixed operands.
     */
    private fun Raise<JsError>.additive(left: Any?, op: String, right: Any?): Any? {
        val opValue = when (op) {
            "+" -> AdditiveExpression.ADD
            "-" -> AdditiveExpression.SUBTRACT
            else -> throw UnsupportedOperationException("Unknown additive op: '$op'")
        }

        when {
            left is Map<*, *> -> return when {
                // Maps combine only with another Map under +. For duplicate keys, the right map's
                // entries replace the left's.
                right !is Map<*, *> -> throw UnsupportedOperationException("Unknown additive op: '$opValue'")
                opValue == AdditiveExpression.ADD -> left + right
                else -> throw UnsupportedOperationException("Unknown additive op: '$opValue'")
            }

            left is Set<*> -> {
                // When right converts to a sequence, its elements are added or removed one by one.
                // Otherwise right itself is treated as a single element, so {1, 2} - 2 and {1, 2}
                // - [2] both give {1}.
                val rightSeq = ValueConverter.toSequence(right)
                return when {
                    rightSeq == null -> when (opValue) {
                        AdditiveExpression.ADD -> left + right
                        AdditiveExpression.SUBTRACT -> left - right
                    }

                    else -> when (opValue) {
                        AdditiveExpression.ADD -> left + rightSeq
                        AdditiveExpression.SUBTRACT -> left - rightSeq
                    }
                }
            }

            else -> {
                val leftSeq = ValueConverter.toSequence(left)

                if (leftSeq != null) {
                    val rightSeq = ValueConverter.toSequence(right)
                    // The result is always a List. Removing a single element drops only its first
                    // occurrence, while removing a sequence drops every match: [1, 2, 1] - 1 gives
                    // [2, 1], but [1, 2, 1] - [1] gives [2].
                    val newSeq = if (rightSeq == null) {
                        when (opValue) {
                            AdditiveExpression.ADD -> leftSeq + sequenceOf(right)
                            AdditiveExpression.SUBTRACT -> leftSeq - right
                        }
                    } else {
                        when (opValue) {
                            AdditiveExpression.ADD -> leftSeq + rightSeq
                            AdditiveExpression.SUBTRACT -> leftSeq - rightSeq
                        }
                    }
                    return newSeq.toList()
                }
            }
        }

        if (left is CurrencyAmount || right is CurrencyAmount) {
            val leftAmount = ValueConverter.parseMeasurement(left)
            val rightAmount = ValueConverter.parseMeasurement(right)
            // Two parsed amounts in different currencies are an error. In lenient mode this
            // returns null instead of a value.
            if (leftAmount != null && rightAmount != null && leftAmount.currency != rightAmount.currency) {
                raiseOrIgnore(ArithmeticError(leftAmount, op, rightAmount))
                return null
            }

            val commonCurrency = requireNotNull(leftAmount?.currency ?: rightAmount?.currency)
            val leftDouble = JsOperators.toDouble(left)
            val rightDouble = JsOperators.toDouble(right)
            return when (opValue) {
                AdditiveExpression.ADD -> CurrencyAmount(leftDouble + rightDouble, commonCurrency)
                AdditiveExpression.SUBTRACT -> CurrencyAmount(leftDouble - rightDouble, commonCurrency)
            }
        }

        if (left is Distance || right is Distance) {
            val leftAmount = ValueConverter.parseDistance(left)
            val rightAmount = ValueConverter.parseDistance(right)
            // The unit of the left distance is used when it parses, otherwise the unit of the
            // right one. The other side is converted into that unit, and a plain number is taken
            // as already being in it. For example, kilometres plus metres yields kilometres.
            val commonUnit = requireNotNull(leftAmount?.unit ?: rightAmount?.unit)
            val leftDouble = leftAmount?.convertTo(commonUnit)?.amount?.toDouble() ?: JsOperators.toDouble(left)
            val rightDouble = rightAmount?.convertTo(commonUnit)?.amount?.toDouble() ?: JsOperators.toDouble(right)
            return when (opValue) {
                AdditiveExpression.ADD -> Distance(leftDouble + rightDouble, commonUnit)
                AdditiveExpression.SUBTRACT -> Distance(leftDouble - rightDouble, commonUnit)
            }
        }

        // Only + concatenates strings. A string subtraction with no Number operand falls through
        // to the final throw.
        if (opValue == AdditiveExpression.ADD && (left is String || right is String)) {
            val stringLeft = operators.toJsString(left, false)
            val stringRight = operators.toJsString(right, false)
            return stringLeft + stringRight
        }

        when {
            (left is Number || right is Number) -> when {
                (left is Double || right is Double) -> {
                    // One Double operand makes the whole operation Double. Otherwise one Float
                    // makes it Float, so 1 + 2.5f gives 3.5f.
                    val leftDouble = JsOperators.toDouble(left)
                    val rightDouble = JsOperators.toDouble(right)
                    return when (opValue) {
                        AdditiveExpression.ADD -> leftDouble + rightDouble
                        AdditiveExpression.SUBTRACT -> leftDouble - rightDouble
                    }
                }

                (left is Float || right is Float) -> {
                    val leftFloat = JsOperators.toFloat(left)
                    val rightFloat = JsOperators.toFloat(right)
                    return when (opValue) {
                        AdditiveExpression.ADD -> leftFloat + rightFloat
                        AdditiveExpression.SUBTRACT -> leftFloat - rightFloat
                    }
                }

                else -> {
                    // The integer path works in Long, so Int + Int gives a Long (2 + 3 gives 5L)
                    // and overflow wraps. A side that can't be converted to Long yields NaN.
                    val leftInt = JsOperators.toLong(left) ?: return Double.NaN
                    val rightInt = JsOperators.toLong(right) ?: return Double.NaN
                    return when (opValue) {
                        AdditiveExpression.ADD -> leftInt + rightInt
                        AdditiveExpression.SUBTRACT -> leftInt - rightInt
                    }
                }
            }

            else -> throw UnsupportedOperationException("Unknown additive op: '$opValue'")
        }
    }

    /**
     * op must be exactly "+" or "-". Errors reported through raiseOrIgnore come back as null in
     * lenient mode.
     */
    fun evaluateAdditive(left: Any?, op: String, right: Any?): JsResult = result {
        additive(left, op, right)
    }

    fun invokeFunction(callee: Any?, rawArgs: List<Argument>): JsResult = result {
        // bind stops here if spreading the arguments failed, so the callee is never invoked.
        val args = expandArguments(rawArgs).bind() as List<Any?>
        // Only a FunctionCall can be invoked. Any other callee raises JsTypeError whatever
        // reportErrors is set to.
        when (callee) {
            is FunctionCall -> {
                try {
                    callee.call(context, args)
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException passes on only its message, while other
                    // exceptions are kept as the cause. In both cases the null is reached only in
                    // lenient mode, because strict mode throws from reportRuntimeError.
                    reportRuntimeError(RuntimeException("^$callee: ${e.message}"))
                    null
                } catch (e: Exception) {
                    reportRuntimeError(RuntimeException("Error invoking $callee", e))
                    null
                }
            }
            else -> raise(JsTypeError(callee))
        }
    }

    fun evaluateRelational(left: Any?, op: String, right: Any?): JsResult = result {
        try {
            // An IllegalArgumentException from the operator becomes an ArithmeticError on the
            // original operands.
            operators.equalsOp(left, op, right)
        } catch (e: IllegalArgumentException) {
            raiseOrIgnore(ArithmeticError(left, op, right))
            null
        }
    }

    fun visitMemberAccess(obj: Any?, ident: String): JsResult = result {
        // If the first lookup fails, obj is resolved one layer and the lookup is tried again on
        // the result. This continues until a lookup succeeds or resolution returns the same
        // instance, which is then reported as a JsPropertyError.
        val childResult = memberResolver.resolveChild(obj, ident, context)
        when (childResult) {
            is JsResult.Failure -> {
                val resolvedValue = resolveValue(obj).bind()
                if (resolvedValue === obj) {
                    raiseOrIgnore(JsPropertyError(ident, obj))
                    null
                } else {
                    visitMemberAccess(resolvedValue, ident).bind()
                }
            }
            is JsResult.Success -> childResult.value
        }
    }

    fun visitIndexExpression(obj: Any?, indices: Any?): JsResult = result {
        // The indices must form a sequence with exactly one element. Any other shape throws
        // instead of being raised.
        when (val indicesSequence = ValueConverter.toSequence(indices)) {
            null -> throw UnsupportedOperationException(
                "visitMemberIndexExpression expected index sequence but got $indices"
            )
            else -> {
                val indicesList = indicesSequence.toList()
                if (indicesList.size != 1) {
                    throw UnsupportedOperationException(
                        "visitMemberIndexExpression expecting 1 index but got ${indicesList.size}"
                    )
                }
                when (obj) {
                    // A null object always raises, even in lenient mode.
                    null -> raise(JsNullDereferenceError(indicesList[0].toString()))
                    else -> {
                        // The index is turned into a string for the resolver, so obj[2] and
                        // obj["2"] look up the same ident.
                        val ident = indicesList[0].toString()
                        val childResult = memberResolver.resolveChild(obj, ident, context)
                        when (childResult) {
                            is JsResult.Failure -> {
                                raiseOrIgnore(IndexError(ident, obj))
                                null
                            }
                            is JsResult.Success -> childResult.value
                        }
                    }
                }
            }
        }
    }

    /**
     * The branches are checked in order: builder on the left, currency on the right, distance on
     * the right, Double or String, Float, and integers last. A CurrencyAmount or Distance on the
     * left only is not matched by the unit branches.
     */
    private fun multiplicative(left: Any?, op: String, right: Any?): Any? = when {
        left is NumericBuilder -> {
            val rightNumber = JsOperators.toDouble(right)
            // The builder's add gives the remainder, subtract the product and multiply the
            // quotient (see Distance and CurrencyAmount).
            when (op) {
                "/" -> left.multiply(rightNumber)
                "*" -> left.subtract(rightNumber)
                "%" -> left.add(rightNumber)
                else -> throw UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
        }

        // The number on the left is combined with the amount, and the result keeps the right
        // side's currency, so 3 * an amount of 2 gives an amount of 6 in that currency.
        right is CurrencyAmount -> {
            val leftNumber = JsOperators.toDouble(left)
            val rightNumber = right.amount.toDouble()
            val newNumber = when (op) {
                "/" -> leftNumber / rightNumber
                "*" -> leftNumber * rightNumber
                "%" -> leftNumber % rightNumber
                else -> throw UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
            CurrencyAmount(newNumber, right.currency)
        }

        right is Distance -> {
            val leftNumber = JsOperators.toDouble(left)
            val rightNumber = right.amount.toDouble()
            val newNumber = when (op) {
                "/" -> leftNumber / rightNumber
                "*" -> leftNumber * rightNumber
                "%" -> leftNumber % rightNumber
                else -> throw UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
            Distance(newNumber, right.unit)
        }

        left is Double || right is Double || left is String || right is String -> {
            val leftNumber = JsOperators.toDouble(left)
            val rightNumber = JsOperators.toDouble(right)
            when (op) {
                "/" -> leftNumber / rightNumber
                "*" -> leftNumber * rightNumber
                "%" -> leftNumber % rightNumber
                else -> throw UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
        }

        left is Float || right is Float -> {
            val leftNumber = JsOperators.toFloat(left)
            val rightNumber = JsOperators.toFloat(right)
            when (op) {
                "/" -> leftNumber / rightNumber
                "*" -> leftNumber * rightNumber
                "%" -> leftNumber % rightNumber
                else -> throw UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
        }

        else -> {
            // Integer division goes through Double, so 7 / 2 gives 3.5 and 7 / 0 gives Infinity. *
            // and % stay in Long, so 7 % 2 gives 1L and 7 % 0 throws ArithmeticException.
            val leftNumber = JsOperators.toLong(left) ?: return Double.NaN
            val rightNumber = JsOperators.toLong(right) ?: return Double.NaN
            when (op) {
                "/" -> leftNumber.toDouble() / rightNumber
                "*" -> leftNumber * rightNumber
                "%" -> leftNumber % rightNumber
                // the exception is returned as the value, not thrown
                else -> UnsupportedOperationException("Unknown multiplicative op: '$op'")
            }
        }
    }

    /**
     * Wraps the multiplicative dispatch for "/", "*" and "%". An unrecognised op may throw or come
     * back as a value, depending on the branch reached.
     */
    fun evaluateMultiplicative(left: Any?, op: String, right: Any?): JsResult = result {
        multiplicative(left, op, right)
    }

    fun evaluateEquality(left: Any?, op: String, right: Any?): JsResult = result {
        try {
            // As in evaluateRelational, an IllegalArgumentException becomes an ArithmeticError. In
            // lenient mode the result is null.
            operators.evaluateRelation(left, op, right)
        } catch (e: IllegalArgumentException) {
            raiseOrIgnore(ArithmeticError(left, op, right))
            null
        }
    }

    /**
     * Only the thunk for the chosen branch runs, so the other branch's errors and side effects
     * never happen. Truthiness is whatever operators.isTruthy decides.
     */
    internal fun evaluateConditional(expr: Any?, whenTrue: RuleVisitorThunk, whenFalse: RuleVisitorThunk): JsResult = result {
        if (operators.isTruthy(expr)) {
            whenTrue().bind()
        } else {
            whenFalse().bind()
        }
    }
}
