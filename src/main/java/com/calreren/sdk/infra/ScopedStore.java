package com.calreren.sdk.infra;

import com.calreren.sdk.box.ObservableSource;

public final class ScopedStore {
    public static final EmptyCompanion Companion = new EmptyCompanion();
    public final JsDataInjector determineDefaultValue;
    public final ObservableSource generateIdentifier;
    /** Where the SDK's events to the app are dispatched: the same source as generateIdentifier. */
    public final ObservableSource slot;
    /** Supplies the data the app asks for by type: the same injector as determineDefaultValue. */
    public final JsDataInjector repository;

    /**
     * Each store creates its own ObservableSource; the logger argument is not kept.
     */
    public ScopedStore(JGOLogger logger, JsDataInjector determineDefaultValue) {
        this.determineDefaultValue = determineDefaultValue;
        this.generateIdentifier = new ObservableSource();
        this.slot = this.generateIdentifier;
        this.repository = determineDefaultValue;
    }
}
