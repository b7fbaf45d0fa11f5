/*
 * Resolves the members encode and decode to a new Base64Function on each lookup, and any other
 * name yields Constants.DEFAULT.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
object Base64Global : Resolver {
    override fun resolve(token: String, receiver: ExpressionContext): JsResult {
        return if (token == "encode") JsResult.Success(Base64Function(kind = 0))
            else if (token == "decode") JsResult.Success(Base64Function(kind = 1))
            else Constants.DEFAULT
    }

    override fun toString(): String {
        return "[object Base64]"
    }
}
