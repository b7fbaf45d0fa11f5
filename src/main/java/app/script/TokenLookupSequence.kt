/*
 * Wraps an array value so it still behaves as that array, while also resolving a token to the
 * first element whose selected key equals it.
 */
package app.script

import app.dispatch2.JsArrayValue
import app.modules.ExpressionContext
import app.result.JsResult

internal class TokenLookupSequence(
    private val items: JsArrayValue,
    private val keySelector: (Any?) -> Any?
) : JsArrayValue by items, Resolver {
    override fun resolve(
        token: String, context: ExpressionContext
    ): JsResult {
        // A blank token yields null, while a token with no match yields Constants.DEFAULT.
        if (token.isBlank()) return JsResult.Success(null)

        val match = items
            .firstOrNull { keySelector(it) == token }
            ?: return Constants.DEFAULT

        return JsResult.Success(match)
    }
}
