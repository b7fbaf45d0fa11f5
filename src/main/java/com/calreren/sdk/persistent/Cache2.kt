package com.calreren.sdk.persistent

/** The settings store, as its callers name SettingsStore2. */
typealias Cache2 = SettingsStore2
