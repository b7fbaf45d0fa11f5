/*
 * Wraps one EventHandlerBox, which is set once in the constructor.
 */
package com.calreren.sdk.box;

public final class ItemHolder {
    public final EventHandlerBox host;

    public ItemHolder(EventHandlerBox eventHandlerBox) {
        this.host = eventHandlerBox;
    }
}
