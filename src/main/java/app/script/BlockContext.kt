/*
 * Parse-tree node whose accept walks all its children, both for ExpressionVisitor and for any
 * other visitor; the listener enter and exit hooks do nothing.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class BlockContext(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int
        get() = 16
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T =
        if (visitor is ExpressionVisitor) {
            visitor.visitChildren(this) as T
        } else {
            visitor.visitChildren(this)
        }

    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
