package com.calreren.sdk.infra

import com.calreren.sdk.persistent.SettingsStore2

/**
 * Runs [block] on the store while holding its lock, so that its edits are seen together.
 */
inline fun SettingsStore2.lockOnThread(block: SettingsStore2.() -> Unit) {
    synchronized(this) { block() }
}
