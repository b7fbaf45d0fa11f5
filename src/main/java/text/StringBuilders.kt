package text

/** String building steps that the Java classes call as one. */
object StringBuilders {
    /** Appends [value] and then [end] to [builder] and returns the text built, as a toString does. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
}
