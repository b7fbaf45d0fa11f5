/*
 * Builds Distance values for kind 0 and CurrencyAmount values for any other kind, for the script's
 * Distance and currency constructors. A single argument is parsed whole. Otherwise the first two
 * arguments give an amount and a unit or currency code, and a value that cannot be read yields
 * null.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.CurrencyFactory
import com.calreren.sdk.util.Distance
import com.calreren.sdk.util.JGODistanceUnit
import com.calreren.sdk.util.ValueConverter

class JsUnitFactory(
    val owner: JsMemberResolver,
    val kind: Int
) : FunctionCall {
    override fun call(receiver: ExpressionContext, args: List<Any?>): Any? {
        return when (kind) {
            0 -> {
                if (args.size == 1) {
                    ValueConverter.parseDistance(args[0])
                } else {
                    owner.requireTwoArgs(args)
                    // An unrecognised unit makes the whole call return null.
                    val unit = JGODistanceUnit.parseUnit(ValueConverter.toJsonString(args.getOrNull(1))) ?: return null
                    val raw = args.getOrNull(0)
                    when (raw) {
                        is Number -> Distance(raw, unit)
                        else -> {
                            // Text that parseDistance accepts is converted to the requested unit.
                            // Otherwise the text is read as a bare number in that unit, and the
                            // result is null if neither reading works.
                            val parsed = ValueConverter.parseDistance(raw)
                            when {
                                parsed != null -> parsed.convertTo(unit)
                                else -> ValueConverter.toDoubleOrNull(raw)?.let { Distance(it, unit) }
                            }
                        }
                    }
                }
            }
            else -> {
                if (args.size == 1) {
                    ValueConverter.parseMeasurement(args[0])
                } else {
                    owner.requireTwoArgs(args)
                    val value = when (val raw = args.getOrNull(0)) {
                        is Number -> raw
                        else -> ValueConverter.toDoubleOrNull(raw)
                    }
                    val code = ValueConverter.toJsonString(args.getOrNull(1))
                    // The code is the JSON-string form of the second argument and must be exactly
                    // three characters long, otherwise the result is null.
                    if (value == null || code.isNullOrBlank() || code.length != 3) {
                        null
                    } else {
                        CurrencyAmount(value, CurrencyFactory.fromCode(code))
                    }
                }
            }
        }
    }
}
