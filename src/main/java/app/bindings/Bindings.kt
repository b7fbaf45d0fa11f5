package app.bindings

/**
 * Names bound while an expression is evaluated, such as the parameters of a running lambda.
 */
class Bindings(val values: Map<String, Any?>) {
    operator fun get(name: String): Any? = values[name]
}
