package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.Distance
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.NumericBuilder
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.util.ValueConverter.toBoolean
import com.calreren.sdk.util.parseDouble
import kotlin.math.abs

/**
 * resolver turns Duration2 operands into comparable timestamps, while host and converter are used
 * only when a Duration2 is turned into a string.
 */
class JsOperators(
    val converter: Any,
    val resolver: TimestampConverter,
    val host: Any,
) {
    /**
     * When z is true, booleans become "1" or "0", so in the string branch of equalsOp "1" == true
     * holds. Durations need host to be a DurationDisplay, or the cast throws.
     */
    fun toJsString(o: Any?, z: Boolean): String = when {
        o is String -> o
        o is Boolean && z -> if (o) "1" else "0"
        o is Boolean -> o.toString()
        o is Duration2 -> (host as DurationDisplay).displayText(o, converter)
        else -> ValueConverter.toJsonString(o) ?: "null"
    }

    /**
     * With one or both operands null an unknown op just gives false; otherwise any op besides the
     * four equality operators throws IllegalArgumentException.
     */
    fun equalsOp(o: Any?, op: String, o1: Any?): Boolean = when {
        o == null && o1 == null -> when (op) {
            "==", "===" -> true
            else -> false
        }
        o == null || o1 == null -> when (op) {
            "!=", "!==" -> true
            else -> false
        }
        // Same-class operands use plain equals with no tolerance, so the Doubles 0.1 + 0.2 and 0.3
        // are unequal here, although mixed Int/Double operands would go through isCloseTo.
        o::class == o1::class -> when (op) {
            "==" -> o == o1
            "!=" -> o != o1
            "===" -> o == o1
            "!==" -> o != o1
            else -> throw IllegalArgumentException("Invalid op: $op")
        }
        // Strict operators on different classes never match, e.g. 1 (Int) === 1L (Long) is false
        // and !== is true.
        op == "===" || op == "!==" -> op == "!=="
        op != "==" && op != "!=" -> throw IllegalArgumentException("Invalid op: $op")
        o is Duration2 || o1 is Duration2 -> {
            // If the resolver cannot parse either side, only != holds.
            val min1 = resolver.parseTimestamp(o, ExpressionContext.EMPTY, null, null)
            val min2 = resolver.parseTimestamp(o1, ExpressionContext.EMPTY, null, null)
            when {
                min1 != null && min2 != null -> when (op) {
                    "==" -> min1 == min2
                    "!=" -> min1 != min2
                    else -> throw IllegalArgumentException("Invalid op: $op")
                }
                else -> when (op) {
                    "!=" -> true
                    else -> false
                }
            }
        }
        o is CurrencyAmount || o1 is CurrencyAmount -> {
            // Parsed amounts in different currencies are never equal; if either side does not
            // parse, the raw values are compared as doubles and currency is ignored.
            val mz1 = ValueConverter.parseMeasurement(o)
            val mz2 = ValueConverter.parseMeasurement(o1)
            when {
                mz1 != null && mz2 != null -> when {
                    mz1.currency != mz2.currency -> when (op) {
                        "!=" -> true
                        else -> false
                    }
                    else -> {
                        mz1.amount!!.isCloseTo(mz2.amount!!).let {
                            when (op) {
                                "==" -> it
                                "!=" -> !it
                                else -> throw IllegalArgumentException("Invalid op: $op")
                            }
                        }
                    }
                }
                else -> {
                    o.toDouble().isCloseTo(o1.toDouble()).let {
                        when (op) {
                            "==" -> it
                            "!=" -> !it
                            else -> throw IllegalArgumentException("Invalid op: $op")
                        }
                    }
                }
            }
        }
        o is Distance || o1 is Distance -> {
            val d1 = ValueConverter.parseDistance(o)
            val d2 = ValueConverter.parseDistance(o1)
            when {
                // Unlike evaluateRelation, no unit conversion happens here, so distances in
                // different units are unequal even when they describe the same length.
                d1 != null && d2 != null -> when {
                    d1.unit != d2.unit -> when (op) {
                        "!=" -> true
                        else -> false
                    }
                    else -> {
                        d1.amount!!.isCloseTo(d2.amount!!).let {
                            when (op) {
                                "==" -> it
                                "!=" -> !it
                                else -> throw IllegalArgumentException("Invalid op: $op")
                            }
                        }
                    }
                }
                else -> {
                    o.toDouble().isCloseTo(o1.toDouble()).let {
                        when (op) {
                            "==" -> it
                            "!=" -> !it
                            else -> throw IllegalArgumentException("Invalid op: $op")
                        }
                    }
                }
            }
        }
        o is String || o1 is String -> {
            // Booleans become "1"/"0" here, so true == "1" and false == "0" are true.
            val s1 = toJsString(o, true)
            val s2 = toJsString(o1, true)
            val f = s1 == s2
            when (op) {
                "==" -> f
                "!=" -> !f
                else -> false
            }
        }
        // Any Float or Double operand switches to the 1e-05 tolerance, e.g. 1 == 1.000001 is true.
        o is Float || o is Double || o1 is Float || o1 is Double -> {
            val d1 = o.toDouble()
            val d2 = o1.toDouble()
            d1.isCloseTo(d2).let { f ->
                when (op) {
                    "==" -> f
                    "!=" -> !f
                    else -> throw IllegalArgumentException("Invalid op: $op")
                }
            }
        }
        else -> {
            // Booleans count as 1 and 0 and other Numbers are truncated, so true == 1 holds; a
            // type with no long form is unequal to everything.
            val l1 = o.toLongOrNull()
            val l2 = o1.toLongOrNull()
            val f = l1 != null && l2 != null && l1 == l2
            when (op) {
                "==" -> f
                "!=" -> !f
                else -> false
            }
        }
    }

    /**
     * A String is truthy whenever non-empty, so "0" and "false" are truthy.
     */
    fun isTruthy(o: Any?): Boolean = when (o) {
        is String -> o.isNotEmpty()
        else -> ValueConverter.toBoolean(o)
    }

    /**
     * Only two nulls take the first branch; a single null falls through to the numeric branches
     * and counts as 0, so null < 1 is true.
     */
    fun evaluateRelation(o: Any?, op: String, o1: Any?): Boolean = when {
        o == null && o1 == null -> when (op) {
            "<=", ">=" -> true
            else -> false
        }
        o is Duration2 || o1 is Duration2 -> {
            val min1 = resolver.parseTimestamp(o, ExpressionContext.EMPTY, null, null)
            val min2 = resolver.parseTimestamp(o1, ExpressionContext.EMPTY, null, null)
            when {
                min1 != null && min2 != null -> compareWithOperator(min1, min2, op)
                // A side the resolver cannot parse orders before a parsed one, and when both fail
                // only < and <= hold.
                min1 == null -> when (op) {
                    "<", "<=" -> true
                    else -> false
                }
                else -> when (op) {
                    ">", ">=" -> true
                    else -> false
                }
            }
        }
        o is CurrencyAmount || o1 is CurrencyAmount -> {
            // Currency is ignored for ordering, and an unparsable amount becomes NaN, which
            // Double.compareTo orders above every number.
            val d1 = o.toDouble()
            val d2 = o1.toDouble()
            compareWithOperator(d1, d2, op)
        }
        o is Distance || o1 is Distance -> {
            val d1 = ValueConverter.parseDistance(o)
            val d2 = ValueConverter.parseDistance(o1)
            // The unit comes from the first side that parses and both sides are converted to it; a
            // side that does not parse falls back to its raw double, and IllegalStateException is
            // thrown when neither parses.
            val unit = d1?.unit ?: d2?.unit ?: throw IllegalStateException()
            val v1 = d1?.convertTo(unit)?.amount?.toDouble() ?: o.toDouble()
            val v2 = d2?.convertTo(unit)?.amount?.toDouble() ?: o1.toDouble()
            compareWithOperator(v1, v2, op)
        }
        (o is String || o1 is String) && o !is Number && o1 !is Number -> {
            // Strings compare lexicographically only when neither side is a Number, so "10" < "9"
            // is true, while "10" < 9 goes to the long branch as 10 < 9 and is false.
            val s1 = toJsString(o, true)
            val s2 = toJsString(o1, true)
            compareWithOperator(s1, s2, op)
        }
        o is Float || o is Double || o1 is Float || o1 is Double -> {
            val d1 = o.toDouble()
            val d2 = o1.toDouble()
            compareWithOperator(d1, d2, op)
        }
        else -> {
            // Values with no long form count as 0 here, unlike in equalsOp.
            val l1 = o.toLongOrNull() ?: 0L
            val l2 = o1.toLongOrNull() ?: 0L
            compareWithOperator(l1, l2, op)
        }
    }

    companion object {
        // Plain-call forms of the conversions below. The JVM names differ from the extensions',
        // which take the same single Object parameter.
        @JvmName("toDoubleValue")
        fun toDouble(value: Any?): Double = value.toDouble()

        @JvmName("toFloatValue")
        fun toFloat(value: Any?): Float = value.toFloat()

        fun toLong(value: Any?): Long? = value.toLongOrNull()

        /**
         * An unparsable string or unknown type yields NaN, while null yields 0.
         */
        fun Any?.toFloat(): Float = when (this) {
            is Number -> this.toFloat()
            is String -> this.parseDouble()?.toFloat() ?: Float.NaN
            is Boolean -> if (this) 1f else 0f
            null -> 0f
            is Duration2 -> this.rawValue.toFloat()
            is NumericBuilder -> this.getValue().toFloat()
            else -> Float.NaN
        }

        /**
         * Duration2 maps to rawValue here but to millisUtc in toLongOrNull, so the double and long
         * branches can see different numbers for the same duration.
         */
        private fun Any?.toDouble(): Double = when (this) {
            is Number -> this.toDouble()
            is String -> this.parseDouble() ?: Double.NaN
            is Duration2 -> this.rawValue.toDouble()
            is CurrencyAmount -> this.amount?.toDouble() ?: Double.NaN
            is Distance -> this.amount?.toDouble() ?: Double.NaN
            is Boolean -> if (this) 1.0 else 0.0
            null -> 0.0
            is NumericBuilder -> this.getValue().toDouble()
            else -> Double.NaN
        }

        /**
         * Strings are parsed as doubles and truncated toward zero, so "2.9" gives 2.
         */
        private fun Any?.toLongOrNull(): Long? = when (this) {
            is Number -> this.toLong()
            is String -> this.parseDouble()?.toLong()
            is Boolean -> if (this) 1 else 0
            is Duration2 -> this.millisUtc
            null -> 0
            else -> null
        }

        // Values closer than 1e-05 count as equal; NaN never equals anything.
        private fun Number.isCloseTo(other: Number): Boolean {
            val d1 = toDouble()
            val d2 = other.toDouble()
            return !d1.isNaN() && !d2.isNaN() && abs(d1 - d2) < 1e-05
        }

        /**
         * Both arguments are cast to Comparable<Any> and must be mutually comparable; each caller
         * in this class passes two values from the same conversion, and any op other than the four
         * relational ones throws.
         */
        fun compareWithOperator(a: Comparable<*>, b: Comparable<*>, op: String): Boolean = when (op) {
            "<" -> (a as Comparable<Any>) < b
            ">" -> (a as Comparable<Any>) > b
            "<=" -> (a as Comparable<Any>) <= b
            ">=" -> (a as Comparable<Any>) >= b
            else -> throw IllegalArgumentException("Invalid operator: $op")
        }
    }
}
