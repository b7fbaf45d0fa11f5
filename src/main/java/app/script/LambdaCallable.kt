/*
 * Runs a script lambda as a FunctionCall by evaluating its stored tree with a new
 * ExpressionVisitor, which gets the captured bindings plus the parameters. An evaluation failure
 * is rethrown as a RuntimeException.
 */
package app.script

import app.bindings.Bindings
import app.modules.ExpressionContext
import app.result.JsResult

/**
 * Script lambda: evaluates [rootContext] with the bindings of [body] plus [paramNames]
 * bound by position to the call arguments.
 */
internal class LambdaCallable(
    val body: ExpressionVisitor,
    val paramNames: List<String>,
    val rootContext: Rule5Context,
) : FunctionCall {
    override fun call(thisContext: ExpressionContext, args: List<Any?>): Any? {
        val delegate = body.delegate
        val bindings = body.bindings.values
        // Parameters replace captured names that are the same. Missing arguments bind to null and
        // extra arguments are ignored. For parameters [a, b] and arguments [1], a is 1 and b is
        // null.
        val lambdaBindings = bindings + paramNames.withIndex().associate { (i, name) ->
            name to args.getOrNull(i)
        }
        val visitor = ExpressionVisitor(delegate, Bindings(lambdaBindings))
        // A failure's error is cast to TextProvider for its message, so any other error type
        // raises ClassCastException.
        return when (val result = visitor.visit(rootContext)) {
            is JsResult.Failure -> throw RuntimeException((result.error as TextProvider).describe())
            is JsResult.Success -> result.value
        }
    }
}
