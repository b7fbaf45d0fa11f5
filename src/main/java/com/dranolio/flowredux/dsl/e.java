/*
 * Holds one shared, stateless instance of this subclass of a_2, created when the class loads.
 */
package com.dranolio.flowredux.dsl;

public final class e
        extends a_2 {
    public static final e a = new e();
}
