package app.result

import arrow.core.raise.Raise
import arrow.core.raise.fold

/**
 * The scope of [result]: bind() unwraps a JsResult and raises the error of a Failure, and arrow's
 * Either.bind() works as well.
 */
class JsResultRaise(raise: Raise<Any?>) : Raise<Any?> by raise {
    fun JsResult.bind(): Any? = when (this) {
        is JsResult.Success -> value
        is JsResult.Failure -> raise(error)
    }
}

/**
 * Runs [block]: the value it returns becomes a Success, an error it raises a Failure.
 */
inline fun result(block: JsResultRaise.() -> Any?): JsResult =
    fold({ JsResultRaise(this).block() }, { JsResult.Failure(it) }, { JsResult.Success(it) })
