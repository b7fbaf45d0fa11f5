package app.script

/**
 * Error produced when a JS script dereferences a null value.
 */
data class JGOJsNullDereferenceError(
    val member: String
) : TextProvider {
    /**
     * The member name is inserted verbatim between single quotes.
     */
    override fun describe(): String {
        return "ReferenceError: Cannot read properties of null (reading '$member')"
    }
}
