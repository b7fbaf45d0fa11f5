/*
 * Immutable bundle that passes four collaborators around together. The constructor does no checks,
 * so null arguments are stored as they are.
 */
package com.calreren.sdk.network;

import com.calreren.sdk.infra.SceneRoot;

public final class NetworkDependencies {
    public final com.calreren.sdk.infra.ActionQueue environment;
    public final SceneRoot settings;
    public final com.calreren.sdk.persistent.SettingsStore2 persistentStore;
    public final com.calreren.sdk.infra.PermissionManager monitor;

    public NetworkDependencies(
            com.calreren.sdk.infra.ActionQueue environment,
            SceneRoot settings,
            com.calreren.sdk.persistent.SettingsStore2 persistentStore,
            com.calreren.sdk.infra.PermissionManager monitor) {
        this.environment = environment;
        this.settings = settings;
        this.persistentStore = persistentStore;
        this.monitor = monitor;
    }
}
