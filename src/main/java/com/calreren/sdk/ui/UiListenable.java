/*
 * Contract for adding a UiTarget listener and for a no-argument reset.
 */
package com.calreren.sdk.ui;

public interface UiListenable {

    public void addListener(UiTarget toNotify);
    public void reset();
}
