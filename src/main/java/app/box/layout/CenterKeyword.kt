package app.box.layout

/** A single horizontal/vertical alignment position. */
object CenterKeyword : CssKeyword() {
    /**
     * Shared instance; keywordMap resolves "center" to this object.
     */
    override fun cssValue(): String {
        return "center"
    }
}
