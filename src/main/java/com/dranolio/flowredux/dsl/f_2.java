/*
 * Wraps a single value in a final field so it can be passed around as one object.
 */
package com.dranolio.flowredux.dsl;

public final class f_2 {
    public final Object a;

    public f_2(final Object value) {
        this.a = value;
    }
}
