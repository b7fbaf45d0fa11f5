/*
 * Parse-tree node that an ExpressionVisitor evaluates either as an argument list (kind 0) or as a
 * map of key/value pairs (any other kind), while other visitors just visit its children. Child
 * nodes are fetched by type and position, and each child expression is evaluated by handing it
 * back to the same visitor.
 */
package app.script

import app.result.result
import com.calreren.sdk.jslite.JsLiteVisitorDelegate
import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

class ArgumentsObjectContext(
    parent: ParserRuleContext?,
    invokingState: Int,
    private val _kind: Int,
) : ParserRuleContext(parent, invokingState) {
    /**
     * Kind 1 reports rule index 12, and every other kind reports 11.
     */
    override val ruleIndex: Int = when (_kind) {
        1 -> 12
        else -> 11
    }

    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T = acceptAny(visitor) as T

    private fun acceptAny(visitor: ParseTreeVisitor<*>): Any? {
        return when (_kind) {
            0 -> when {
                visitor is ExpressionVisitor -> with(JsLiteVisitorDelegate) {
                    result {
                        // Each expression under the first ArrayIndexRuleContext becomes an
                        // Argument holding its value and whether token type 39 appears in it;
                        // without that context expandArguments receives null.
                        expandArguments(getRuleContext(ArrayIndexRuleContext::class, 0)
                            ?.getRuleContexts(ExpressionRuleContext::class)
                            ?.map {
                                Argument(
                                    visitor.visit(
                                        it.getRuleContext(
                                            ExprContext::class,
                                            0,
                                        )!!,
                                    ).bind(),
                                    it.getToken(39, 0) != null,
                                )
                            }).bind()
                    }
                }
                else -> visitor.visitChildren(this)
            }
            else -> when {
                visitor is ExpressionVisitor -> with(JsLiteVisitorDelegate) {
                    result {
                        // Every assignment must be the expression form, because the cast throws
                        // otherwise. Equal keys keep the later value, so keys k, k with values 1,
                        // 2 give {k=2}, and a missing assignment list gives an empty map.
                        getRuleContext(PropertyAssignmentListContext::class, 0)
                            ?.getRuleContexts(PropertyAssignmentContext::class)
                            ?.map { c: PropertyAssignmentContext ->
                                val assignment = c as PropertyExpressionAssignmentContext
                                val ctx = assignment.getRuleContext(PropertyNameContext::class, 0)!!
                                // The key is the first one present of: the unescaped text of token
                                // 47, the text of token 46 inside a BlockContext, or the visited
                                // literal; if none applies, the key is null.
                                val key = ctx.getToken(47, 0)
                                    ?.text
                                    ?.let { unescapeString(it) }
                                    ?.bind()
                                    ?: ctx.getRuleContext(BlockContext::class, 0)?.let { it.getToken(46, 0)!!.toString() }
                                    ?: run { ctx.getRuleContext(LiteralContext2::class, 0)?.let { visitor.visitLiteral(it).bind() } }
                                val value = visitor.visit(assignment.getRuleContext(ExprContext::class, 0)!!).bind()
                                key to value
                            }?.toMap() ?: emptyMap<Any?, Any?>()
                    }
                }
                else -> visitor.visitChildren(this)
            }
        }
    }

    override fun enterRule(listener: ParseTreeListener) {}

    override fun exitRule(listener: ParseTreeListener) {}
}
