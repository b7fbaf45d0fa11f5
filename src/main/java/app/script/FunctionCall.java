/*
 * Defines a callable script function that takes an expression context and an argument list, with a
 * static argument-count check forwarded to ArgumentValidator.
 */
package app.script;

import app.modules.ExpressionContext;

import java.util.List;

public interface FunctionCall {
    ArgumentValidator Companion = ArgumentValidator.INSTANCE;

    Object call(ExpressionContext expressionContext, List list);

    static void checkArgCount(int expected, List args) {
        ArgumentValidator.INSTANCE.checkArgCount(expected, args);
    }
}
