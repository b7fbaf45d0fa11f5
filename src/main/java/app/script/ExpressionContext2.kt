/*
 * Parse-tree node with rule index 8 that adds no evaluation of its own: every visitor,
 * ExpressionVisitor or not, just visits its children, and the listener enter and exit callbacks do
 * nothing.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

class ExpressionContext2(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int = 8

    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T {
        return if (visitor is ExpressionVisitor) visitor.visitChildren(this) as T
        else visitor.visitChildren(this)
    }

    override fun enterRule(listener: ParseTreeListener) {}

    override fun exitRule(listener: ParseTreeListener) {}
}
