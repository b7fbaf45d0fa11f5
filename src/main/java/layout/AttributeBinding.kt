package layout

import app.modules.ExpressionContext

/** Computes the value of a box attribute in an expression context. */
fun interface AttributeBinding {
    fun resolve(context: ExpressionContext): Any?
}
