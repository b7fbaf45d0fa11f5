package com.calreren.sdk.ui;

public final class UiSingletons extends M2.f_2 {
    /**
     * Two distinct instances; only their identity tells them apart here.
     */
    public static final UiSingletons PRIMARY = new UiSingletons();
    public static final UiSingletons SECONDARY = new UiSingletons();
}
