/*
 * Parse-tree node for grammar rule index 1. Accepting any visitor, ExpressionVisitor or not, just
 * visits the node's children. The listener enter and exit hooks do nothing, so tree walkers see no
 * callbacks for this rule.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

class ArrayRuleContext(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int get() = 1
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T {
        return when (visitor) {
            is app.script.ExpressionVisitor -> visitor.visitChildren(this) as T
            else -> visitor.visitChildren(this)
        }
    }
    override fun exitRule(listener: ParseTreeListener) { }
    override fun enterRule(listener: ParseTreeListener) { }
}
