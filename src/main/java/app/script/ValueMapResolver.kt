/*
 * A PathStep backed by a mutable map that keeps insertion order. Top-level names are read from
 * that map, and child lookups always record the name as ignored and return the default.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult

class ValueMapResolver : PathStep {
    val values = LinkedHashMap<String, Any?>()

    override fun resolve(name: String, context: ExpressionContext): JsResult {
        // A key mapped to null is treated like a missing key and gives Constants.DEFAULT.
        return values[name]
            ?.let { JsResult.Success(it) }
            ?: Constants.DEFAULT
    }
    override fun resolveChild(
        parentValue: Any?,
        name: String,
        context: ExpressionContext
    ): JsResult {
        NullLookups.ignoreToken(name, context)
        return Constants.DEFAULT
    }
}
