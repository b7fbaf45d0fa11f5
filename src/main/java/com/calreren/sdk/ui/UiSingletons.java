package com.calreren.sdk.ui;

public final class UiSingletons extends reporting.ErrorReporter {
    /**
     * Two distinct instances; only their identity tells them apart here.
     */
    public static final UiSingletons PRIMARY = new UiSingletons();
    public static final UiSingletons SECONDARY = new UiSingletons();
    /**
     * The long toast duration, as Kotlin callers name it.
     */
    public static final UiSingletons first = PRIMARY;
    /**
     * The short toast duration, as Kotlin callers name it.
     */
    public static final UiSingletons second = SECONDARY;
}
