package app.box.layout

/** A single vertical alignment position. */
object BottomKeyword : CssKeyword() {
    /**
     * Shared instance; keywordMap resolves "bottom" to this object.
     */
    override fun cssValue(): String {
        return "bottom"
    }
}
