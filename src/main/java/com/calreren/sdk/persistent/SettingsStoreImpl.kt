package com.calreren.sdk.persistent

/** The settings store the SDK runs with. */
typealias SettingsStoreImpl = SettingsStore2
