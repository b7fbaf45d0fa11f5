package app.script;

import kotlin.jvm.functions.Function1;

public final class StringPredicate implements Function1 {
    public final String $operand;
    public final JsOperators $source;
    // Selects which string test invoke applies
    public final int $switching_field;

    public StringPredicate(JsOperators jsOperators, String str, int i) {
        this.$switching_field = i;
        this.$source = jsOperators;
        this.$operand = str;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matches;
        // Mode 0 tests with contains and passes true. Mode 1 tests with startsWith and passes false. Every other
        // mode uses startsWith with true. All modes first convert obj with toJsString(obj, false).
        int i = this.$switching_field;
        if (i == 0) {
            return Boolean.valueOf(kotlin.text.StringsKt.contains(this.$source.toJsString(obj, false), this.$operand, true));
        }
        if (i != 1) {
            matches = kotlin.text.StringsKt.startsWith(this.$source.toJsString(obj, false), this.$operand, true);
        } else {
            matches = kotlin.text.StringsKt.startsWith(this.$source.toJsString(obj, false), this.$operand, false);
        }
        return Boolean.valueOf(matches);
    }
}
