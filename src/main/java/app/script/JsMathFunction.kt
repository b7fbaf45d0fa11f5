package app.script

import app.modules.ExpressionContext
import app.script.Coercions as JsValue
import com.calreren.sdk.util.CurrencyAmount
import kotlin.math.E
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.acosh
import kotlin.math.asin
import kotlin.math.asinh
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.log
import kotlin.math.log10
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.math.tanh
import kotlin.random.Random

enum class JsMathFunction: FunctionCall {
    KEYS {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // A missing argument or one that is not a Map gives null instead of an error; ENTRIES
            // and VALUES follow the same rule.
            return (args.getOrNull(0) as? Map<*, *>)?.keys
        }
    },
    ENTRIES {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return (args.getOrNull(0) as? Map<*, *>)?.entries
        }
    },
    VALUES {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return (args.getOrNull(0) as? Map<*, *>)?.values
        }
    },
    CEIL {
        override fun call(context: ExpressionContext, args: List<Any?>): Any {
            val input = args.getOrNull(0)
            // A finite number comes back as an Int, for example 2.1 gives 3 and -2.1 gives -2. NaN
            // is filtered out first and returned as the Double NaN.
            return when (input) {
                null -> Double.NaN
                is CurrencyAmount -> CurrencyAmount(ceil(input.amount.toDouble()).toInt(), input.currency)
                else -> JsValue.toDouble(input).takeIf { !it.isNaN() }?.let { ceil(it).toInt() } ?: Double.NaN
            }
        }
    },
    COS {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return cos(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    COSH {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return cosh(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    FLOOR {
        override fun call(context: ExpressionContext, args: List<Any?>): Any {
            val input = args.getOrNull(0)
            // Same shape as CEIL but rounds down, so 2.9 gives 2 and -2.1 gives -3.
            return when (input) {
                null -> Double.NaN
                is CurrencyAmount -> CurrencyAmount(floor(input.amount.toDouble()).toInt(), input.currency)
                else -> JsValue.toDouble(input).takeIf { !it.isNaN() }?.let { floor(it).toInt() } ?: Double.NaN
            }
        }
    },
    HYPOT {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // Computes sqrt(x² + y²) from the first two arguments, so 3 and 4 give 5.0.
            return hypot(JsValue.toDouble(args.getOrNull(0)), JsValue.toDouble(args.getOrNull(1)))
        }
    },
    LN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // The logarithm with base E is the natural logarithm, so 0 gives negative infinity and
            // negative input gives NaN.
            return log(JsValue.toDouble(args.getOrNull(0)), E)
        }
    },
    LOG10 {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return log10(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    LOG2 {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return log2(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    MIN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            if (args.isEmpty()) {
                // With no arguments the result is positive infinity, the identity for a minimum.
                return Double.POSITIVE_INFINITY
            }

            return when {
                args.any { it is CurrencyAmount } -> {
                    // Amounts in different currencies cannot be compared
                    val uniqueCurrencies = args
                        .mapNotNull { (it as? CurrencyAmount)?.currency }
                        .toSet()

                    // Amounts in two or more currencies make the whole call return null.
                    val currency = when (uniqueCurrencies.size) {
                        1 -> uniqueCurrencies.first()
                        else -> return null
                    }

                    val min = args.minOf { JsValue.toDouble(it) }

                    CurrencyAmount(min, currency)
                }

                // Any Double or Float argument switches the whole comparison to Double.
                args.any { it is Double || it is Float } -> {
                    args.minOf { JsValue.toDouble(it) }
                }

                else -> {
                    // Values without a long form count as Int.MAX_VALUE
                    args.minOf { JsValue.toLong(it) ?: Int.MAX_VALUE.toLong() }
                }
            }
        }
    },
    MAX {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            if (args.isEmpty()) {
                // Mirrors MIN: negative infinity for no arguments, because it is the identity for
                // a maximum.
                return Double.NEGATIVE_INFINITY
            }

            return when {
                args.any { it is CurrencyAmount } -> {
                    // Amounts in different currencies cannot be compared
                    val uniqueCurrencies = args
                        .mapNotNull { (it as? CurrencyAmount)?.currency }
                        .toSet()

                    val currency = when (uniqueCurrencies.size) {
                        1 -> uniqueCurrencies.first()
                        else -> return null
                    }

                    val max = args.maxOf { JsValue.toDouble(it) }

                    CurrencyAmount(max, currency)
                }

                args.any { it is Double || it is Float} -> {
                    args.maxOf { JsValue.toDouble(it) }
                }

                else -> {
                    // Values without a long form count as Int.MIN_VALUE
                    args.maxOf { JsValue.toLong(it) ?: Int.MIN_VALUE.toLong() }
                }
            }
        }
    },
    ABS {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // Int and Long keep their own type, so -5 gives 5 as an Int. Any other value is
            // converted to Double.
            val input = args.getOrNull(0) ?: return Double.NaN
            return when(input) {
                is Int -> abs(input)
                is Long -> abs(input)
                else -> abs(JsValue.toDouble(input))
            }
        }
    },
    POW {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            val base = JsValue.toDouble(args.getOrNull(0))
            val exponent = JsValue.toDouble(args.getOrNull(1))
            // Both values are already Doubles here, so the extra conversion does not change them.
            // For example, 2 and 10 give 1024.0.
            return JsValue.toDouble(base).pow(JsValue.toDouble(exponent))
        }
    },
    RANDOM {
        override fun call(context: ExpressionContext, args: List<Any?>): Any {
            // Ignores all arguments and returns a value from the default generator in the range
            // [0, 1).
            return Random.Default.nextDouble()
        }
    },
    ROUND {
        override fun call(context: ExpressionContext, args: List<Any?>): Any {
            val input = args.getOrNull(0)
            return when (input) {
                null -> Double.NaN
                is CurrencyAmount -> CurrencyAmount(input.amount.toDouble().roundToInt(), input.currency)
                else -> JsValue.toDouble(input).takeIf { !it.isNaN() }?.roundToInt() ?: Double.NaN
            }
        }
    },
    SIGN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // The result is -1.0, 0.0 or 1.0 depending on the input's sign, and NaN for NaN.
            return JsValue.toDouble(args.getOrNull(0)).sign
        }
    },
    SIN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return sin(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    SINH {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return sinh(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    SQRT {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // Negative input gives NaN.
            return sqrt(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    TAN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return tan(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    TANH {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return tanh(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    TRUNC {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            val input = JsValue.toDouble(args.getOrNull(0))
            return when {
                // NaN and the infinities pass through unchanged. Finite values are cut toward
                // zero, so 3.7 gives 3.0 and -3.7 gives -3.0. Unlike CEIL and FLOOR, the result
                // stays a Double.
                input.isNaN() || input.isInfinite() -> input
                input > 0 -> floor(input)
                else -> ceil(input)
            }
        }
    },
    ACOS {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // Input outside [-1, 1] gives NaN, and the same holds for ASIN.
            return acos(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    ACOSH {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // Input below 1 gives NaN.
            return acosh(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    ASIN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return asin(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    ASINH {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return asinh(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    ATAN {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            return atan(JsValue.toDouble(args.getOrNull(0)))
        }
    },
    ATAN2 {
        override fun call(context: ExpressionContext, args: List<Any?>): Any? {
            // The first argument is y and the second is x, so 1 and 1 give π/4 and 1 and -1 give
            // 3π/4.
            return atan2(JsValue.toDouble(args.getOrNull(0)), JsValue.toDouble(args.getOrNull(1)))
        }
    },
}
