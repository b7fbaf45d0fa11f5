package app.script

import app.modules.ExpressionContext
import app.result.JsResult

/* ***************************************************
 * Lookups which never return an actual value
 ***************************************************/

internal object NullLookups {
/**
 * short hand util for token lookups which need to discard the token name and always return
 * the default result
 */
internal fun ignoreToken(@Suppress("UNUSED_PARAMETER") token: String, context: ExpressionContext) = Constants.DEFAULT
/**
 * A success holding null rather than a Left, so "nothing found" never counts as a failure.
 */
internal val EMPTY = JsResult.Success(null)
}
