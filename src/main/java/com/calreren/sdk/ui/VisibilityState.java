/*
 * Base for visibility states such as HiddenState and JGOOverlay.
 */
package com.calreren.sdk.ui;

public abstract class VisibilityState {

    public VisibilityState()
    {
    }
}
