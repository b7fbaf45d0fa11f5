package app.dispatch2

/**
 * A script array value read as a sequence of its items.
 */
typealias JsArrayValue = Sequence<Any?>
