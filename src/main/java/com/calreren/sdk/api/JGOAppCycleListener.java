package com.calreren.sdk.api;

/**
 * Receives the app's and its views' lifecycle events.
 */
public interface JGOAppCycleListener {
    void onAllViewsStopped();

    void onAppStarted();

    void onClearAppData();

    void onContentResumed();

    void onViewCreated();

    void onViewDestroyed();

    void onViewPaused();

    void onViewResumed();

    void onViewStarted();

    void onViewStopped();
}
