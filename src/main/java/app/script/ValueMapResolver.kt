package app.script

import app.modules.ExpressionContext
import arrow.core.Either

/**
 * Keeps names in insertion order.
 */
class ValueMapResolver : PathStep {
    val values = LinkedHashMap<String, Any?>()

    override fun resolve(name: String, context: ExpressionContext): Either<RuntimeError, Any?> {
        // A key mapped to null is treated as missing and yields DEFAULT.
        return values[name]
            ?.let { Either.Right(it) }
            ?: Constants.DEFAULT
    }
    override fun resolveChild(
        parentValue: Any?,
        name: String,
        context: ExpressionContext
    ): Either<RuntimeError, Any?> {
        // Values here have no children; the token is consumed and DEFAULT returned.
        ignoreToken(name, context)
        return Constants.DEFAULT
    }
}
