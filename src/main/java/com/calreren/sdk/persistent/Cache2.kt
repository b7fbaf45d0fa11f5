package com.calreren.sdk.persistent

/** The settings store, as the first commit's callers name SettingsStore2. */
typealias Cache2 = SettingsStore2
