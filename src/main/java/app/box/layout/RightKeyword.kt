package app.box.layout

object RightKeyword : CssKeyword() {
    override fun cssValue(): String {
        return "right"
    }
}
