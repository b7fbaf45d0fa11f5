/*
 * Gives the parser a context node whose rule index is read from a field instead of computed, and
 * whose assignFrom copies another node's state through ParserRuleContext.copyFrom.
 */
package app.script;

import org.antlr.v4.kotlinruntime.ParserRuleContext;

/**
 * A parser rule context that always reports rule index 14.
 */
public class RuleContextNode extends ParserRuleContext {
    public final int ruleIndex = 14;

    public RuleContextNode(ParserRuleContext parent, int invokingState) {
        super(parent, invokingState);
    }

    public RuleContextNode() {
    }

    public void assignFrom(RuleContextNode source) {
        super.copyFrom(source);
    }

    @Override
    public int getRuleIndex() {
        return this.ruleIndex;
    }
}
