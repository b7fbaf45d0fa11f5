/*
 * Builds a one-argument predicate that passes its input through a transform and then compares the
 * result with a captured operand, using a captured operator name through JsOperators. The
 * constructor's mode chooses between equalsOp and evaluateRelation.
 */
package app.script;

import kotlin.jvm.functions.Function1;

public final class DelegatingFunction implements Function1 {
    public final Object $context;
    public final String $name;
    public final Function1 $source;
    public final JsOperators $this_null;
    // 0: equality test; otherwise relational test
    public final int $switching_field;

    public DelegatingFunction(JsOperators jsOperators, Function1 transform, Object obj, String str, int i) {
        this.$switching_field = i;
        this.$this_null = jsOperators;
        this.$source = transform;
        this.$context = obj;
        this.$name = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The transform always runs first, so both tests see the transformed value and not the raw
        // input.
        Object invoke = this.$source.invoke(obj);
        if (this.$switching_field != 0) {
            return Boolean.valueOf(this.$this_null.evaluateRelation(invoke, this.$name, this.$context));
        }
        return Boolean.valueOf(this.$this_null.equalsOp(invoke, this.$name, this.$context));
    }
}
