/*
 * Exposes an ObservableSource through the Observable type, handing each subscribe call to that
 * source and returning its Subscription.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.box.ObservableSource;
import com.calreren.sdk.util.Observable;
import com.calreren.sdk.util.Observer;
import com.calreren.sdk.util.Subscription;

// Forwards subscriptions to the wrapped source
public final class ObservableHolder extends Observable {
    /**
     * Created with the holder and never replaced, so every subscriber reaches the same source.
     */
    public final ObservableSource observable = new ObservableSource();

    @Override
    public final Subscription subscribe(Observer observer) {
        return observable.subscribe(observer);
    }
}
