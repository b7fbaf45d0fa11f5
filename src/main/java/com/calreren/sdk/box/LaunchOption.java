/*
 * Singleton Launch choice of WebviewUrlAction. Every LaunchOption instance compares equal,
 * consistent with the constant hashCode and the fixed "Launch" text.
 */
package com.calreren.sdk.box;

public final class LaunchOption extends WebviewUrlAction {
    public static final LaunchOption LAUNCH = new LaunchOption();

    @Override
    public final boolean equals(Object other) {
        if (this == other || other instanceof LaunchOption) return true;
        return false;
    }

    @Override
    public final int hashCode() { return 620742499; }

    @Override
    public final String toString() { return "Launch"; }
}
