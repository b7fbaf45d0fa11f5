/*
 * A parse-tree node that only passes visits on to its children and ignores listener callbacks.
 */
package app.script

import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

internal class EmptyRuleNode : RuleContextNode() {
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T {
        // Both branches delegate to visitChildren; only an ExpressionVisitor's result gets the
        // cast to T.
        return if (visitor is ExpressionVisitor) {
            visitor.visitChildren(this) as T
        } else {
            visitor.visitChildren(this)
        }
    }

    override fun enterRule(listener: ParseTreeListener) {
    }

    override fun exitRule(listener: ParseTreeListener) {
    }
}
