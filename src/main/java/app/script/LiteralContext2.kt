/*
 * Parse-tree node for literals: an ExpressionVisitor is sent to its visitLiteral handler, while
 * any other visitor just walks the children; the listener enter and exit hooks do nothing.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class LiteralContext2(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int
        get() = 10
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T =
        if (visitor is ExpressionVisitor) {
            visitor.visitLiteral(this) as T
        } else {
            visitor.visitChildren(this)
        }

    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
