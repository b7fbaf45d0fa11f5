package app.script

/**
 * Represents a JavaScript ReferenceError when a property does not exist on an object
 */
internal data class JGOJsPropertyError(val member: String, val obj: Any?) : TextProvider {
    /**
     * A null object prints as "null".
     */
    override fun describe(): String {
        return "ReferenceError: Property '$member' not found on $obj"
    }
}
