package app.util

/**
 * List helpers shared by the script functions.
 */
object ListUtils {
    /**
     * The characters of [text] as one-character strings, which is what splitting on "" gives in
     * script: "abc" gives ["a", "b", "c"] and "" gives [].
     */
    @JvmStatic
    fun splitDefault(text: String): List<String> = text.map { it.toString() }

    /**
     * A list holding [item] alone.
     */
    @JvmStatic
    fun listOf(item: Any?): List<Any?> = kotlin.collections.listOf(item)
}
