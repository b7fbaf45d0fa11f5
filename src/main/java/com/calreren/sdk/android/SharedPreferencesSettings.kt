package com.calreren.sdk.android

/** The settings of one property kept in SharedPreferences. */
typealias SharedPreferencesSettings = JGOSharedPreferencesSettingsDatabase
