/*
 * Declares one step of a name lookup with JsResult outcomes; PathResolver.resolvePath calls
 * resolveChild once per path segment.
 */
package app.script;

import app.modules.ExpressionContext;
import app.result.JsResult;

public interface PathStep {
    PathResolver Companion = PathResolver.Companion;

    JsResult resolve(String str, ExpressionContext expressionContext);

    JsResult resolveChild(Object obj, String str, ExpressionContext expressionContext);
}
