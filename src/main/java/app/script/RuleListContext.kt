/*
 * Parse-tree node holding a list of expressions. For an ExpressionVisitor it evaluates each
 * ExprContext child inside the result builder and yields their values as a list. Any other visitor
 * only walks the children.
 */
package app.script

import app.result.JsResult
import app.result.result
import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class RuleListContext(parent: ParserRuleContext?, invokingState: Int) : ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int
        get() = 4
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T =
        if (visitor is ExpressionVisitor) {
            val expressionVisitor = visitor
            // collects the result of every child expression; the first failure is returned instead
            result {
                // map keeps the children in source order, so the list lines up with the
                // expressions as written. A node with no ExprContext children maps to an empty
                // list.
                getRuleContexts(ExprContext::class).map { expressionVisitor.visit(it).bind() }
            } as T
        } else {
            visitor.visitChildren(this)
        }

    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
