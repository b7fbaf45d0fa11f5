package app.script

import app.modules.ExpressionContext
import arrow.core.Either

/* ***************************************************
 * Lookups which never return an actual value
 ***************************************************/

/**
 * short hand util for token lookups which need to discard the token name and always return
 * the default result
 */
internal fun ignoreToken(@Suppress("UNUSED_PARAMETER") token: String, context: ExpressionContext) = Constants.DEFAULT
/**
 * A success holding null rather than a Left, so "nothing found" never counts as a failure.
 */
internal val EMPTY = Either.Right(null)
