/*
 * Parse-tree node that wraps one expression. For an ExpressionVisitor it returns exactly what
 * visiting that expression returns; other visitors walk the children.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

/* ***************************************************
 * Rules
 ***************************************************/

internal class SingleChildContext(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int
        get() = 0
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T =
        if (visitor is ExpressionVisitor) {
            // Only the first ExprContext child is visited, and !! throws NullPointerException if
            // the node has none.
            visitor.visit(getRuleContext(ExprContext::class, 0)!!) as T
        } else {
            visitor.visitChildren(this)
        }

    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
