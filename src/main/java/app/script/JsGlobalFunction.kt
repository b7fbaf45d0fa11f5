/*
 * Implements the script's global functions in one FunctionCall class, with the integer kind
 * choosing the branch in call. The branches cover number, boolean and string coercion, parseInt
 * and parseFloat, point distances, arrays and maps from arguments, type names, text escaping and
 * form lookup. Arguments are read by position with getOrNull, so a missing argument arrives as
 * null unless the branch checks the count first.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.util.Distance
import com.calreren.sdk.util.GeoUtils
import com.calreren.sdk.util.JGODistanceUnit
import com.calreren.sdk.util.ValueConverter
import kotlin.math.cbrt
import com.calreren.sdk.util.ValueConverter.normalizeNumber
import text.escapeText

/**
 * JS global functions; [kind] selects which one this instance runs.
 */
class JsGlobalFunction(val kind: Int) : FunctionCall {
    override fun call(receiver: ExpressionContext, args: List<Any?>): Any? {
        return when (kind) {
            0 -> normalizeNumber(Coercions.toDouble(args.getOrNull(0)))
            1 -> cbrt(Coercions.toDouble(args.getOrNull(0)))
            2 -> ValueConverter.toBoolean(args.getOrNull(0))
            3 -> ValueConverter.toNumberOrNull(args.getOrNull(0)) ?: Double.NaN
            4 -> {
                val input = args.getOrNull(0)
                val radix = ValueConverter.toIntOrNull(args.getOrNull(1))
                if (radix != null) {
                    // With a radix, the whole text must parse in that base or the result is NaN:
                    // "ff" with radix 16 gives 255, and "12px" with radix 10 gives NaN. A radix
                    // outside 2..36 makes Kotlin's toIntOrNull throw.
                    input?.toString()?.toIntOrNull(radix) ?: Double.NaN
                } else {
                    ValueConverter.toIntOrNull(input) ?: Double.NaN
                }
            }
            5 -> ValueConverter.toDoubleOrNull(args.getOrNull(0)) ?: Double.NaN
            6 -> ValueConverter.toJsonString(args.getOrNull(0)).toString()
            7 -> {
                FunctionCall.checkArgCount(2, args)
                val from = ValueConverter.toPoint(args.getOrNull(0))
                val to = ValueConverter.toPoint(args.getOrNull(1))
                if (from == null || to == null) {
                    throw IllegalArgumentException("Two points are required")
                }
                // The distance between the points is measured in miles and wrapped with the MILE
                // unit, so callers convert it later if they need another unit.
                Distance(GeoUtils.distanceInMiles(from, to), JGODistanceUnit.MILE)
            }
            // Returns the argument list itself, so the script sees its arguments as an array.
            8 -> args
            9 -> buildMap<Any?, Any?> {
                // Arguments are read as key/value pairs; a trailing key maps to null
                for (index in 0 until args.size step 2) {
                    // A repeated key keeps the value from its last pair, so ("a", 1, "a", 2) gives
                    // {a=2}.
                    put(args[index], args.getOrNull(index + 1))
                }
            }
            10 -> {
                FunctionCall.checkArgCount(1, args)
                val value = args.getOrNull(0)
                // Gives the Kotlin class name, such as "String" or "Double". Classes with no
                // simple name, such as anonymous ones, give "unknown".
                if (value == null) "null" else value::class.simpleName ?: "unknown"
            }
            11 -> args.getOrNull(0)?.toString()?.let { escapeText(it, false) } ?: ""
            else -> { // form
                FunctionCall.checkArgCount(1, args)
                // A scene is only taken from a box or monitor-variable node. Any other current
                // node makes the whole call return null.
                val scene = when (val node = receiver.currentNode()) {
                    is BaseBox -> node.scene
                    is MonitorVariableNode -> node.scene
                    else -> return null
                }
                val formName = args.getOrNull(0)?.toString()?.takeIf { !it.isBlank() }
                if (formName != null) FormMemberResolver(scene, formName) else null
            }
        }
    }

    /**
     * Holds one shared instance per kind. createBoxedText uses kind 12, which falls to the else
     * branch in call.
     */
    companion object {
        val numberCoerce = JsGlobalFunction(0)
        val cubeRoot = JsGlobalFunction(1)
        val booleanCoerce = JsGlobalFunction(2)
        val numberOrNaN = JsGlobalFunction(3)
        val parseIntFunction = JsGlobalFunction(4)
        val parseFloatFunction = JsGlobalFunction(5)
        val stringCoerce = JsGlobalFunction(6)
        val distanceConstructor = JsGlobalFunction(7)
        val arrayIdentity = JsGlobalFunction(8)
        val objectFromPairs = JsGlobalFunction(9)
        val typeName = JsGlobalFunction(10)
        val escapeText = JsGlobalFunction(11)
        val createBoxedText = JsGlobalFunction(12)
    }
}
