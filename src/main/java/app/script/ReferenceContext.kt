/*
 * Parse-tree node with rule index 6 whose accept just visits its children for an ExpressionVisitor
 * and for any other visitor alike, and whose listener enter and exit hooks do nothing.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

class ReferenceContext(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int = 6

    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T {
        return when (visitor) {
            is ExpressionVisitor -> visitor.visitChildren(this) as T
            else -> visitor.visitChildren(this)
        }
    }

    override fun enterRule(listener: ParseTreeListener) {}

    override fun exitRule(listener: ParseTreeListener) {}
}
