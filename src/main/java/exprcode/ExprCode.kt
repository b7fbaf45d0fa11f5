package exprcode

import app.box.layout.BoxTypeProvider
import app.box.layout.ExpressionLiteral
import app.box.layout.FallbackFloatValue

/**
 * The expression text behind this provider, or null when it computes its value without one (a
 * keyword size, a measured size).
 */
fun BoxTypeProvider.toCode(): String? = when (this) {
    is ExpressionLiteral -> text
    is FallbackFloatValue -> source?.toCode()
    else -> null
}
