package app.box.layout

object MiddleKeyword : CssKeyword() {
    /**
     * Shared instance; keywordMap resolves "middle" to this object.
     */
    override fun cssValue(): String {
        return "middle"
    }
}
