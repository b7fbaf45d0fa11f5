/*
 * Wraps one of two actions as a one-argument function, chosen by the mode given at construction:
 * coercing a value through SpecialFunctionResolver.coerceValue, or calling a script function. The
 * target and context fields are cast according to that mode.
 */
package app.script;

import app.modules.ExpressionContext;
import app.util.ListUtils;
import com.calreren.sdk.jslite.JGOSpecialFunctionLookup$Companion$CoerceTarget;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final Object $context;
    public final Object $target;
    // 0: coerce the value; otherwise call the target function with the value as its only argument
    public final int $switching_field;

    public DispatchFunction(int i, Object obj, Object obj2) {
        this.$switching_field = i;
        this.$target = obj;
        this.$context = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.$switching_field != 0) {
            // The value becomes a one-element argument list, and the captured expression context
            // is passed along with it.
            return ((FunctionCall) this.$target).call((ExpressionContext) this.$context, ListUtils.listOf(obj));
        }
        return ((SpecialFunctionResolver) this.$target).coerceValue(obj, (JGOSpecialFunctionLookup$Companion$CoerceTarget) this.$context);
    }
}
