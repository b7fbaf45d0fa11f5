package app.script

/**
 * Represents a JavaScript TypeError when a value is not a function when expected to be one
 */
internal data class JGOJsTypeError(val actual: Any?) : TextProvider {
    /**
     * simpleName is null for anonymous classes, so those print as "null".
     */
    override fun describe(): String {
        val typeName = when (actual) {
            null -> "null"
            else -> actual::class.simpleName
        }
        return "TypeError: Function expected, but got $typeName"
    }

    // The expected type is always Function.
    override fun hashCode(): Int = "Function".hashCode() * 31 + (actual?.hashCode() ?: 0)

    /**
     * The expected type is always Function, so only actual varies.
     */
    override fun toString(): String = "JGOJsTypeError(expected=Function, actual=$actual)"
}
