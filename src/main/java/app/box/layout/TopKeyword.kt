package app.box.layout

/** A single vertical alignment position. */
object TopKeyword : CssKeyword() {
    /**
     * Shared instance; keywordMap resolves "top" to this object.
     */
    override fun cssValue(): String {
        return "top"
    }
}
