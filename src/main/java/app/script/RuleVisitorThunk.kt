package app.script

/**
 * Lazily visits the second (kind 0) or third expression child of [ctx].
 */
internal class RuleVisitorThunk(
    val visitor: ExpressionVisitor,
    val ctx: CompoundExpressionContext,
    val kind: Int,
) : () -> Any? {
    /**
     * The child is visited again on every invoke, with no caching; a missing child throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> visitor.visit(ctx.getRuleContext(Rule5Context::class, 1)!!)
        else -> visitor.visit(ctx.getRuleContext(Rule5Context::class, 2)!!)
    }
}
