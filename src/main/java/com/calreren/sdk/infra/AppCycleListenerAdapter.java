/*
 * Gives empty bodies for the JGOAppCycleListener app and view lifecycle callbacks, so a subclass
 * overrides only the ones it reacts to and inherits no-ops for the rest.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.api.JGOAppCycleListener;

/**
 * Abstract, so it is never used directly; an instance is always a subclass.
 */
public abstract class AppCycleListenerAdapter implements JGOAppCycleListener {
    @Override
    public void onAllViewsStopped() {

    }

    @Override
    public void onAppStarted() {

    }

    @Override
    public void onClearAppData() {

    }

    @Override
    public void onContentResumed() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onViewPaused() {

    }

    @Override
    public void onViewResumed() {

    }

    @Override
    public void onViewStarted() {

    }

    @Override
    public void onViewStopped() {

    }
}
