/*
 * Visibility state for nothing shown; HIDDEN is the shared instance, printed as Hidden.
 */
package com.calreren.sdk.ui;

public final class HiddenState extends VisibilityState {
    public static final HiddenState HIDDEN = new HiddenState();

    public HiddenState()
    {

    }

    @Override
    public final String toString()
    {
        return "Hidden";
    }
}
