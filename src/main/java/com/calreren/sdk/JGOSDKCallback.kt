package com.calreren.sdk

/**
 * Launches what an SDK result asks of the platform (an intent, a file save, a settings screen).
 */
interface JGOSDKCallback {
    /** Returns false when nothing on the device could handle [m]. */
    suspend fun launch(m: JGOSDKResultBase): Boolean
}
