package app.box.layout

object GrowKeyword : CssKeyword() {
    override fun cssValue(): String {
        // Shared instance; keywordMap resolves "grow" to this object.
        return "grow"
    }
}
