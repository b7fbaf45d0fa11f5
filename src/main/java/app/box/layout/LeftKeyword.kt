package app.box.layout

object LeftKeyword : CssKeyword() {
    /**
     * Shared instance; keywordMap maps both "start" and "left" here.
     */
    override fun cssValue(): String {
        return "left"
    }
}
