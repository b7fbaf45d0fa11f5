/*
 * An unchecked exception, since it extends RuntimeException, with only the default constructor.
 */
package com.calreren.sdk.keypr;

public final class JGOKeyprError extends RuntimeException {
    public static final int $stable = 8;
}
