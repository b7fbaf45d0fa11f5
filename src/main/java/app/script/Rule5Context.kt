/*
 * An open parse-tree context for rule index 5 that subclasses can extend.
 */
package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext

internal open class Rule5Context : ParserRuleContext {
    constructor(parent: ParserRuleContext?, invokingStateNumber: Int) : super(parent, invokingStateNumber)
    constructor() : super()

    override val ruleIndex: Int = 5

    /**
     * Takes only a Rule5Context and passes the copy to ParserRuleContext.
     */
    fun copyFrom(ctx: Rule5Context) {
        super.copyFrom(ctx)
    }
}
