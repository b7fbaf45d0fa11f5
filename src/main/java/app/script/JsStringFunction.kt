/*
 * Exposes JavaScript-style string methods on one fixed text: opcode picks the method, and call
 * applies it to positional args, using defaults for missing ones.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.jslite.toIntOrNull

internal class JsStringFunction(val text: String, val opcode: Int) : FunctionCall {
    override fun call(context: ExpressionContext, args: List<Any?>): Any {
        return when(opcode) {
            0 -> {
                // Negative indices count from the end and both bounds are clamped, so "hello" with
                // (-3) gives "llo" and with (3, 1) gives "" instead of throwing.
                val start = args.getOrNull(0).toIntOrNull()?.let { if (it < 0) it + text.length else it }?.coerceIn(0, text.length) ?: 0
                val end = args.getOrNull(1).toIntOrNull()?.let { if (it < 0) it + text.length else it } ?: text.length
                text.substring(start, end.coerceIn(start, text.length))
            }
            1 -> {
                // A null or missing separator returns the text in a one-element array, "" splits
                // into Char elements, and a limit keeps the first pieces, e.g. "a,b,c" with (",",
                // 2) gives [a, b].
                val separator = args.getOrNull(0)?.toString()
                if (separator == null) {
                    arrayOf(text)
                } else if (separator == "") {
                    text.toCharArray().toTypedArray()
                } else {
                    val limit = args.getOrNull(1).toIntOrNull()?.coerceAtLeast(0)
                    if (limit == 0) {
                        emptyList<String>()
                    } else {
                        text.split(separator).take(limit ?: Int.MAX_VALUE)
                    }
                }
            }
            2 -> text.lowercase()
            3 -> text.uppercase()
            4 -> text.trimStart()
            5 -> text.trimEnd()
            6 -> text.trim()
            // A missing argument is stringified as "null" and searched for literally.
            7 -> text.startsWith(args.getOrNull(0).toString())
            8 -> text.endsWith(args.getOrNull(0).toString())
            9 -> text.indexOf(
                args.getOrNull(0).toString(),
                startIndex = args.getOrNull(1).toIntOrNull() ?: 0
            )
            10 -> text.lastIndexOf(
                args.getOrNull(0).toString(),
                startIndex = args.getOrNull(1).toIntOrNull() ?: text.lastIndex
            )
            11 -> text.indexOf(
                args.getOrNull(0).toString(),
                startIndex = args.getOrNull(1).toIntOrNull() ?: 0
            ) >= 0
            // Without a pad argument (or with an empty one) the text is padded with spaces.
            12 -> text.padStart(
                args.getOrNull(0).toIntOrNull() ?: 0,
                args.getOrNull(1)?.toString()?.firstOrNull() ?: ' '
            )
            // Only the first pad character is used, so "x" padded to 4 with "ab" gives "xaaa".
            13 -> text.padEnd(
                args.getOrNull(0).toIntOrNull() ?: 0,
                args.getOrNull(1)?.toString()?.firstOrNull() ?: ' '
            )
            // Both replacements match literally, not as a regex; every opcode above 14 replaces
            // all occurrences.
            14 -> text.replaceFirst(
                args.getOrNull(0).toString(),
                args.getOrNull(1).toString()
            )
            else -> text.replace(
                args.getOrNull(0).toString(),
                args.getOrNull(1).toString()
            )
        }
    }
}
