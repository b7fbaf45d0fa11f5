/*
 * A parse-tree context for rule index 13 that visits only its children.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class Rule13Context(parent: ParserRuleContext?, invokingStateNumber: Int) : ParserRuleContext(parent, invokingStateNumber) {
    override val ruleIndex: Int = 13

    /**
     * ExpressionVisitor results are cast to T; any other visitor is called unchanged, and both
     * paths aggregate child results.
     */
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T {
        return if (visitor is ExpressionVisitor) {
            visitor.visitChildren(this) as T
        } else visitor.visitChildren(this)
    }

    /**
     * Empty, so listeners receive no enter or exit event for this rule.
     */
    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
