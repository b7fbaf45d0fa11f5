/*
 * Singleton Default choice of WebviewUrlAction. Any DefaultOption instance counts as equal, which
 * agrees with its constant hashCode and its fixed "Default" text.
 */
package com.calreren.sdk.box;

public final class DefaultOption extends WebviewUrlAction {
    public static final DefaultOption DEFAULT = new DefaultOption();

    @Override
    public final boolean equals(Object other) {
        if (this == other || other instanceof DefaultOption) return true;
        return false;
    }

    @Override
    public final int hashCode() { return -641619823; }

    @Override
    public final String toString() { return "Default"; }
}
