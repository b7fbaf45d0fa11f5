/*
 * Exposes a parameter set to scripts as search-params methods, with each name returning a
 * JsMapFunction bound to this object.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
import io.ktor.http.Parameters
import io.ktor.http.formUrlEncode

class JsSearchParams(val parameters: Parameters) : Resolver {
    override fun resolve(token: String, context: ExpressionContext): JsResult {
        val o: Any? = when (token) {
            "entries" -> JsMapFunction(this, 3)
            "getAll" -> JsMapFunction(this, 2)
            "get" -> JsMapFunction(this, 1)
            "has" -> JsMapFunction(this, 0)
            "keys" -> JsMapFunction(this, 4) // Using the final else case as KEYS
            else -> return Constants.DEFAULT
        }
        return JsResult.Success(o)
    }

    override fun toString(): String {
        // Serializes the parameters form-url-encoded with no leading "?", for example a=1&b=2.
        return parameters.formUrlEncode()
    }
}
