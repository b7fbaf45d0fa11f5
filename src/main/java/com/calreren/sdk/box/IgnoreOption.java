/*
 * Singleton Ignore choice of WebviewUrlAction. Any IgnoreOption instance is equal to any other,
 * matching its constant hashCode and its fixed "Ignore" text.
 */
package com.calreren.sdk.box;

public final class IgnoreOption extends WebviewUrlAction {
    public static final IgnoreOption IGNORE = new IgnoreOption();

    @Override
    public final boolean equals(Object other) {
        if (this == other || other instanceof IgnoreOption) return true;
        return false;
    }

    @Override
    public final int hashCode() { return 540189058; }

    @Override
    public final String toString() { return "Ignore"; }
}
