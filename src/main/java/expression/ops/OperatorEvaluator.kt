/*
 * Evaluates operand with the same property, context and state, then applies one unary operation
 * chosen by the integer operation. Codes 0 and 1 convert between four-element RGBA and HSLA lists,
 * 2 gives a string, 3 negates a Boolean, 4 and 5 convert between degrees and radians, and 6 and 7
 * are unary minus and plus. Every other code, negatives included, applies the context's noise
 * generator. An operand of an unsupported type ends in a failed cast or an error() call.
 */
package expression.ops

import app.color.ColorMath
import app.di.modules.EvalContext
import app.di.modules.Expression
import app.lambda.PropertyRef
import app.misc.EvalState
import app.util.CommonUtils
import app.vector.PackedVector
import coil3.network.g_2
import layout.packVector
import kotlin.math.max
import kotlin.math.min

class OperatorEvaluator(val operand: Expression, val operation: Int) : Expression {
    override fun evaluate(property: PropertyRef, context: EvalContext, state: EvalState): Any {
        val c = operand
        return when (operation) {
            // RGBA to HSLA
            0 -> c.evaluate(property, context, state).run {
                // The four values fetched with indices 0 to 3 must be Numbers and are taken as
                // red, green, blue and alpha.
                val r = (g_2.d0(0, this) as Number).toFloat()
                val g = (g_2.d0(1, this) as Number).toFloat()
                val b = (g_2.d0(2, this) as Number).toFloat()
                val a = (g_2.d0(3, this) as Number).toFloat()
                val colorMax = max(r, max(g, b))
                val colorMin = min(r, min(g, b))
                val l = (colorMax + colorMin) / 2
                val delta = colorMax - colorMin
                val s: Float
                val h: Float
                // Equal channels mean a grey with zero hue and saturation; this branch also keeps
                // delta, which would be 0, out of the divisions.
                if (colorMax == colorMin) {
                    h = 0f
                    s = 0f
                } else {
                    // Example: r=0.2, g=0.6 and b=0.4 give l=0.4 and delta=0.4; since l is not
                    // above 0.5, s=0.4/0.8=0.5.
                    s = if (l > 0.5f) delta / (2f - colorMax - colorMin) else delta / (colorMax + colorMin)

                    // In the same example g is largest, so h=((0.4-0.2)/0.4+2)/6=2.5/6≈0.417. The
                    // +6 when g<b keeps hues in the red sector positive, so r=1, g=0, b=0.5 gives
                    // 5.5/6≈0.917.
                    h = when {
                        colorMax == r -> (g - b) / delta + (if (g < b) 6 else 0)
                        colorMax == g -> (b - r) / delta + 2
                        colorMax == b -> (r - g) / delta + 4
                        else -> error("Should never happend")
                    } / 6
                }
                listOf(h, s, l, a)
            }
            // HSLA to RGBA
            1 -> c.evaluate(property, context,state).run {
                val h = (g_2.d0(0, this) as Number).toFloat(); val s = (g_2.d0(1, this) as Number).toFloat(); val l = (g_2.d0(2, this) as Number).toFloat(); val a = (g_2.d0(3, this) as Number).toFloat()
                // Alpha passes through unchanged, and each colour channel calls hslToRgbComponent
                // with the same h, s and l but a different final argument.
                listOf(ColorMath.hslToRgbComponent(h, s, l, 0), ColorMath.hslToRgbComponent(h, s, l, 8), ColorMath.hslToRgbComponent(h, s, l, 4), a)
            }
            2 -> when (val value = c.evaluate(property, context,state)) {
                else -> value.toString()
            }
            3 -> (c.evaluate(property, context,state) as Boolean).not()
            // degrees to radians
            4 -> (CommonUtils.unwrapUnsigned(c.evaluate(property, context,state)) as Number).toDouble() * (kotlin.math.PI /180)
            // radians to degrees
            5 -> (CommonUtils.unwrapUnsigned(c.evaluate(property, context,state)) as Number).toDouble() / (kotlin.math.PI /180)
            // A Long stays a Long, and any other Number becomes a negated Double, so Int 3 yields
            // -3.0. Each list element is negated as a Double.
            6 -> when (val v = CommonUtils.unwrapUnsigned(c.evaluate(property, context,state))) {
                is Long -> -v
                is Number -> -v.toDouble()
                is List<*> -> v.map { (it as Number).toDouble().unaryMinus() }
                else -> error("Cant apply unary minus to $v")
            }
            // Unary plus returns the value unchanged and only rejects types other than Number and
            // List.
            7 -> c.evaluate(property, context,state).let {
                when(it) {
                    is Number, is List<*> -> it
                    else -> error("Cant apply unary plus to $it")
                }
            }
            // noise of a scalar, or of each vector component
            else -> c.evaluate(property, context,state).let {
                when(it) {
                    is Number -> context.noiseGenerator().noise(it.toFloat())
                    is PackedVector -> {
                        // The generator is fetched separately for x and for y, and the two noise
                        // results are packed into a new PackedVector.
                        val x = context.noiseGenerator().noise(it.x)
                        val y = context.noiseGenerator().noise(it.y)
                        PackedVector(packVector(x, y))
                    }
                    else -> error("noise() takes single float or vector argument but $it got")
                }
            }
        }
    }
}
