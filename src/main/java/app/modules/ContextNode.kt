package app.modules

/**
 * A node on an [ExpressionContext]'s stack: the binder whose attribute is being evaluated (a box
 * model AttributeBinder). Expressions only compare and print it, so any value serves.
 */
typealias ContextNode = Any

/**
 * Turns the raw result of an expression into the value an attribute expects, with the [converter]
 * for timestamps and the [context] the expression was evaluated in (a box model SceneComponent).
 */
fun interface ResultFinisher {
    fun finish(obj: Any?, converter: com.calreren.sdk.util.TimestampConverter, context: ExpressionContext): Any?
}
