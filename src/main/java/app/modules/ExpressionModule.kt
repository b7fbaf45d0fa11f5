package app.modules

import org.antlr.v4.kotlinruntime.ParserRuleContext

/**
 * Parses one expression string into its parse tree, paired with the text it came from.
 */
interface ExpressionModule {
    fun parse(expression: String): Pair<ParserRuleContext, String>
}
