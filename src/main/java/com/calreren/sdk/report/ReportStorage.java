/*
 * Opens a store named "reports" through the settings backend, with JGOReport's serializer for its
 * values.
 */
package com.calreren.sdk.report;

import com.calreren.android.MmkvStore;
import com.calreren.sdk.persistent.SettingsBackend;

import platform.JVMPlatformProvider_androidKt;

public final class ReportStorage implements ReportStore {
    public final MmkvStore store;

    public ReportStorage(SettingsBackend settingsBackend) {
        // Each ReportStorage opens its own store handle once, at construction.
        this.store = JVMPlatformProvider_androidKt.createSerializedStore(settingsBackend, "reports", JGOReport.Companion.serializer());
    }
}
