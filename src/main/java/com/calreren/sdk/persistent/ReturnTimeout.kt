package com.calreren.sdk.persistent

/** Stores whether the web view is reset when the return timeout fires, and keeps it in memory. */
fun SettingsStore2.setReturnTimeoutResetWebview(resetWebview: Boolean) {
    updateReturnTimeoutResetWebview(resetWebview)
}
