/*
 * An error record for an index missing on an object, with a readable message via describe.
 */
package app.script

data class IndexError(val index: String, val obj: Any?) : TextProvider {
    override fun describe(): String {
        return "ReferenceError: Index '$index' not found on $obj"
    }

    override fun toString(): String {
        return "JGOJsIndexError(index=$index, obj=$obj)"
    }
}
