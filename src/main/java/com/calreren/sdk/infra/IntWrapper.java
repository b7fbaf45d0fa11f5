/*
 * Immutable holder of a single int, fixed when constructed.
 */
package com.calreren.sdk.infra;

public final class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
