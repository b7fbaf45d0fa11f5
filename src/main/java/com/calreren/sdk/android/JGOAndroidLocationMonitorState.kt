/*
 * Modes of the Android location monitor: foreground updates, background updates, or inactive.
 */
package com.calreren.sdk.android

internal enum class JGOAndroidLocationMonitorState {
    REQUESTING_FOREGROUND_UPDATES,
    REQUESTING_BACKGROUND_UPDATES,
    INACTIVE
}
