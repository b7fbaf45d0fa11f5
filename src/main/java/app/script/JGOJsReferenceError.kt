package app.script

/**
 * Represents a JavaScript ReferenceError when an identifier is not defined
 */
internal data class JGOJsReferenceError(val identifier: String) : TextProvider {
    /**
     * The identifier is inserted verbatim between backticks.
     */
    override fun describe(): String {
        return "ReferenceError: `$identifier` is not defined"
    }
}
