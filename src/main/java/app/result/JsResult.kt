package app.result

/**
 * The result of resolving or evaluating a script expression: a value, or the error that stopped
 * it.
 */
sealed class JsResult {
    data class Success(val value: Any?) : JsResult()

    data class Failure(val error: Any?) : JsResult()
}
