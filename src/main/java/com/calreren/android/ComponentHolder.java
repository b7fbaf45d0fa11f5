/*
 * Keeps the extension context and the activity interactor. The application, store holder and
 * global settings passed to the constructor are not stored.
 */
package com.calreren.android;

import android.app.Application;

import com.calreren.sdk.infra.ExtensionContext;

public final class ComponentHolder {

    public final ExtensionContext infra;
    public final JGOAndroidActivityInteractor lifecycle;

    public ComponentHolder(ExtensionContext extensionContext, JGOAndroidActivityInteractor activityHost, Application application, StoreHolder storeHolder, GlobalSettings globalSettings) {
        this.infra = extensionContext;
        this.lifecycle = activityHost;
    }
}
