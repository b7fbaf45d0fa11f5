package com.calreren.sdk.integration.oasis

import com.calreren.sdk.box.PlatformValueSource
import kotlin.time.Duration

/**
 * The work the handlers of the Oasis connection state machine run: pairing, session checks and
 * beacon range checks, done by [JGOOasisTasks].
 */
class OasisTasks internal constructor(
    private val tasks: JGOOasisTasks,
    platformValues: PlatformValueSource,
) {
    /** The platform values that tune the Oasis timings and thresholds. */
    val config: Config = Config(platformValues)

    /** Submits the pairing code; the paired session, or null when pairing failed. */
    suspend fun submitPairDevice(pairingCode: String, extraParams: Map<String, Any?>): PairedSession? =
        tasks.submitPairDevice(pairingCode, extraParams)

    /** The nearest active beacon found in one scan, or null when none is near enough. */
    suspend fun findNearestActiveBeacon(): NearestBeacon? =
        tasks.findNearestActiveBeaconWithTimeout()?.let(::NearestBeacon)

    /** True when the beacon [peripheralId] comes back in range within [timeout]. */
    suspend fun isBeaconInRange(peripheralId: String, timeout: Duration): Boolean =
        tasks.findBeaconInRangeWithTimeout(peripheralId, timeout)

    /** Returns once the beacon [peripheralId] is out of range. */
    suspend fun waitUntilBeaconOutOfRange(peripheralId: String) {
        tasks.waitUntilBeaconOutOfRange(peripheralId)
    }

    /** Returns once the backend reports the session ended. */
    suspend fun monitorSessionUntilItEndsRemotely(sessionId: String, overrideUrl: String?) {
        tasks.monitorSessionUntilItEndsRemotely(sessionId, overrideUrl ?: configuredUrl())
    }

    /** Ends the session; false when the backend did not confirm it. */
    suspend fun submitEndSession(sessionId: String, fromWalkaway: Boolean, overrideUrl: String?): Boolean =
        tasks.submitEndSession(sessionId, fromWalkaway, overrideUrl ?: configuredUrl())

    private fun configuredUrl(): String = config.get("OASIS_API_URL")?.toString().orEmpty()

    /** Reads platform values by key. */
    class Config internal constructor(private val values: PlatformValueSource) {
        fun get(key: String): Any? = values.lookupPlatformValue(key)
    }

    companion object {
        /** How long a walked-away beacon may take to come back in range. */
        val defaultBeaconTimeout: Duration = JGOOasisTasks.DEFAULT_BEACON_TIMEOUT
    }
}
