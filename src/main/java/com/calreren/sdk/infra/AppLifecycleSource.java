/*
 * Holds the Application together with the observers for foreground and background changes; all
 * three fields are final and public, set once in the constructor.
 */
package com.calreren.sdk.infra;

import android.app.Application;

import com.calreren.sdk.util.Observer;

public final class AppLifecycleSource {
    public final Application application;
    public final Observer foregroundObserver;
    public final Observer backgroundObserver;

    public AppLifecycleSource(Application application, Observer foregroundObserver, Observer backgroundObserver) {
        this.application = application;
        this.foregroundObserver = foregroundObserver;
        this.backgroundObserver = backgroundObserver;
    }
}
