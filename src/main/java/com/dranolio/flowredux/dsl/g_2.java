/*
 * Subclass of a_2 that holds one Transform, given at construction as the reducer.
 */
package com.dranolio.flowredux.dsl;

public final class g_2
        extends a_2 {
    public final functions.Transform a;

    public g_2(final functions.Transform reducer) {
        this.a = reducer;
    }
}
