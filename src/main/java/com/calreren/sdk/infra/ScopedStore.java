package com.calreren.sdk.infra;

import com.calreren.sdk.box.ObservableSource;

public final class ScopedStore {
    public static final EmptyCompanion Companion = new EmptyCompanion();
    public final JsDataInjector determineDefaultValue;
    public final ObservableSource generateIdentifier;

    /**
     * Each store creates its own ObservableSource; the logger argument is not kept.
     */
    public ScopedStore(JGOLogger logger, JsDataInjector determineDefaultValue) {
        this.determineDefaultValue = determineDefaultValue;
        this.generateIdentifier = new ObservableSource();
    }
}
