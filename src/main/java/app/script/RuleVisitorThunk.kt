package app.script

import app.result.JsResult

/**
 * Lazily visits the second (kind 0) or third expression child of [ctx].
 */
internal class RuleVisitorThunk(
    val visitor: ExpressionVisitor,
    val ctx: ExpressionContext,
    val kind: Int,
) : () -> JsResult {
    /**
     * The child is visited again on every invoke, with no caching; a missing child throws.
     */
    override fun invoke(): JsResult = when (kind) {
        0 -> visitor.visit(ctx.getRuleContext(Rule5Context::class, 1)!!)
        else -> visitor.visit(ctx.getRuleContext(Rule5Context::class, 2)!!)
    }
}
