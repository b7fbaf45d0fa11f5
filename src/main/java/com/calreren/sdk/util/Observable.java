/*
 * Abstract source whose single contract is subscribe, which returns a cancellable Subscription.
 */
package com.calreren.sdk.util;

public abstract class Observable {
    public abstract Subscription subscribe(Observer observer);
}
