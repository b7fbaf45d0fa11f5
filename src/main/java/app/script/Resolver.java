/*
 * Declares lookup of a single identifier within an expression context, with the outcome reported
 * as a JsResult.
 */
package app.script;

import app.modules.ExpressionContext;
import app.result.JsResult;

public interface Resolver {
    JsResult resolve(String identifier, ExpressionContext context);
}
