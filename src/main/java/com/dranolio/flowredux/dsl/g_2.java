package com.dranolio.flowredux.dsl;

public final class g_2
        extends a_2 {
    /**
     * The reducer as passed in, fixed for the object's lifetime.
     */
    public final kotlin.jvm.functions.Function1 a;

    public g_2(final kotlin.jvm.functions.Function1 reducer) {
        this.a = reducer;
    }
}
