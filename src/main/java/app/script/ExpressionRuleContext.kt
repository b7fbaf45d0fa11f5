/*
 * A parse-tree node with rule index 3. Any visitor that accepts it just visits its children and
 * combines their results, and its listener enter and exit hooks do nothing.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class ExpressionRuleContext(parent: ParserRuleContext?, invokingState: Int) :
    ParserRuleContext(parent, invokingState) {
    override val ruleIndex: Int = 3

    @Suppress("UNCHECKED_CAST")
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T = when (visitor) {
        is ExpressionVisitor -> visitor.visitChildren(this) as T
        else -> visitor.visitChildren(this)
    }
    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
