package com.calreren.android;

import com.calreren.sdk.box.ObservableSource;

/**
 * Each Ref field points at the same object as its partner, not a copy.
 */
public final class StoreHolder {
    public final ObservableSource primaryStore = new ObservableSource();
    public final ObservableSource secondaryStore = new ObservableSource();
    public final ObservableSource tertiaryStore = new ObservableSource();

    /**
     * Field initializers run in declaration order, so the stores exist before these are read.
     */
    public final ObservableSource primaryStoreRef = primaryStore;
    public final ObservableSource secondaryStoreRef = secondaryStore;
    public final ObservableSource tertiaryStoreRef = tertiaryStore;

    /** New Firebase push tokens. */
    public final ObservableSource onNewTokenFirebaseStore = primaryStore;
    /** Incoming Firebase messages, before any page shows them. */
    public final ObservableSource beforePageStore = secondaryStore;
    /** Firebase's notice that pending messages were deleted on the server. */
    public final ObservableSource onDeletedMessagesFirebaseStore = tertiaryStore;
}
