/*
 * Runs number methods called from scripts on the held value: toString with an optional radix,
 * toFixed, and a JSON-string form for other kinds.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.TextUtils2
import com.calreren.sdk.util.JGOStringUtils
import com.calreren.sdk.util.ValueConverter

class JsNumberMethod(
    val value: Any?,
    val kind: Int
) : FunctionCall {
    override fun call(receiver: ExpressionContext, args: List<Any?>): Any? {
        return when (kind) {
            0 -> {
                val radix = ValueConverter.toIntOrNull(args.getOrNull(0))
                val number = value as Number
                if (radix == null) {
                    number.toString()
                } else {
                    // The radix form truncates to Long first, so 10.7 with radix 2 gives "1010".
                    number.toLong().toString(radix)
                }
            }
            // The number is narrowed to Float first, and a missing digit count means 0.
            1 -> TextUtils2.toFixedString(
                number = (value as Number).toFloat(),
                padding = ValueConverter.toIntOrNull(args.getOrNull(0)) ?: 0
            )
            else -> {
                ValueConverter.toJsonString(value).toString()
            }
        }
    }
}
