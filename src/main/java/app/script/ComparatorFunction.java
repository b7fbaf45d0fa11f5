/*
 * Adapts script behaviour to a java.util.Comparator, with the mode chosen at construction. In one
 * mode a script function receives both values and its result is read as an int. In the other a key
 * selector maps each value, and the keys are ordered through evaluateRelation. The two Object
 * fields change meaning with the mode, so the constructor arguments must match it.
 */
package app.script;

import app.modules.ExpressionContext;
import com.calreren.sdk.util.ValueConverter;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;

public final class ComparatorFunction implements Comparator {
    public final Object $context;
    public final Object $this_null;
    // 0: compare with a script function; otherwise compare by a key selector
    public final int $switching_field;

    public ComparatorFunction(int i, Object obj, Object obj2) {
        this.$switching_field = i;
        this.$this_null = obj;
        this.$context = obj2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // In key mode "<" is tested first and then ">". If neither holds, as for keys the relation
        // cannot order, the pair counts as equal.
        if (this.$switching_field != 0) {
            Object objInvoke = ((Function1) this.$this_null).invoke(obj);
            Object objInvoke2 = ((Function1) this.$this_null).invoke(obj2);
            OperatorsScope specialFunctionResolver = (OperatorsScope) this.$context;
            if (specialFunctionResolver.getOptions().evaluateRelation(objInvoke, "<", objInvoke2)) {
                return -1;
            }
            return specialFunctionResolver.getOptions().evaluateRelation(objInvoke, ">", objInvoke2) ? 1 : 0;
        }
        // A script result that toIntOrNull cannot read as an int makes the pair equal.
        Integer intOrNull = ValueConverter.INSTANCE.toIntOrNull(((FunctionCall) this.$this_null).call((ExpressionContext) this.$context, kotlin.collections.CollectionsKt.listOf(obj, obj2)));
        if (intOrNull != null) {
            return intOrNull.intValue();
        }
        return 0;
    }
}
