/*
 * Entry with one label, which NavStack.publish passes to JGOOverlay when the entry is first.
 */
package com.calreren.sdk.ui;

public final class NavEntry {
    public final String label;
    public NavEntry(String label)
    {
        super();
        this.label = label;
    }
}
