package app.box.layout;

import app.modules.ExpressionContext;

/**
 * Single-method contract that turns an ExpressionContext into a resolved value.
 */
public interface Resolver {
    Object resolve(ExpressionContext context);
}
