package com.calreren.sdk.integration.acres

import com.acres.system.AcresSystem

/**
 * The ACRES extension that JGOAndroidExtensions loads by this name: [JGOAcresExtension]'s actions carried out over the
 * ACRES system's link at the slot machine. A connect opens the link (an open link stays as it is), then sends its
 * request.
 */
internal class JGOAndroidAcresExtension : JGOAcresExtension() {
    override suspend fun openConnection(request: () -> Unit) {
        AcresSystem.connect()
        request()
    }

    override suspend fun closeConnection() = AcresSystem.disconnect()

    override fun sendCardIn(uid: String, track: JGOAcresCardTrack) = AcresSystem.cardIn(uid, track.ordinal + 1)
}
