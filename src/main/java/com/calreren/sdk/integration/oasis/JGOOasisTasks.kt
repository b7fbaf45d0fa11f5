/*
 * Runs a device pairing and remote session flow against a backend, plus BLE beacon proximity
 * checks. Each backend call builds a string parameter map with an "action" key and an optional
 * player id, then submits it through the network queue. Network errors turn into null or false.
 * Beacon methods read thresholds and durations from platform values on every call, use defaults
 * when those are absent or non-numeric, and read the scanner's advertisement flow under timeouts.
 * The URL stored in the returned PairedSession is the kind of URL that the session query,
 * monitoring and end calls take.
 */
package com.calreren.sdk.integration.oasis

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.util.ValueConverter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.withTimeoutOrNull

internal class JGOOasisTasks(
    private val infra: JGOLogger,
    private val networkClient: JGONetworkQueue,
    private val playerStore: VariableRepository,
    private val config: PlatformValueSource,
    private val sideEffectHost: BeaconScanner,
    reserved: DeviceInfo,
) {

    /** 设备配对：把配对码和附加字段提交给后端完成设备配对。失败返回 null。 */
    suspend fun submitPairDevice(pairingCode: String, fields: Map<String, Any?>): PairedSession? {
        // A "submitUrl" entry in fields wins over the platform API URL, and it is still sent as an
        // ordinary parameter by the loop below.
        val url = fields["submitUrl"]?.toString()
                ?: ValueConverter.asString(config.lookupPlatformValue("OASIS_API_URL"))
        return try {
            // Insertion order decides overrides: a "playerId" in fields replaces the stored one,
            // and "action" and "pairingcode" are written last so no field can replace them.
            val params = buildMap<String, String> {
                getPlayerId()?.let { put("playerId", it) }
                fields.forEach { (k, v) -> put(k, v?.toString() ?: "") }
                put("action", "connect_pairdevice")
                put("pairingcode", pairingCode)
            }
            val model = networkClient.submit(params, url)
            if (!model.success) {
                model.data?.errors?.joinToString()
                return null
            }
            val data = model.data?.fields
            val sessionId = data?.get("sessionId")?.value?.toString()
            // A missing or blank sessionId counts as a failed pairing.
            if (sessionId.isNullOrBlank()) return null
            val deviceData =
                data!!.filterKeys { it != "sessionId" }.mapValues { it.value.value }
            PairedSession(sessionId, LinkedHashMap(deviceData), url)
        } catch (e: JGONetworkError) {
            null
        }
    }

    /** 在 [timeout] 内等待指定 beacon 的 RSSI 达到断开阈值以上；等到即视为 beacon 在范围内。 */
    suspend fun findBeaconInRangeWithTimeout(beaconId: String, timeout: Duration): Boolean {
        // Example: with the default of -90, a reading of -85 counts as in range and -92 does not.
        val rssiThreshold = ValueConverter.toIntOrNull(config.lookupPlatformValue("OASIS_DISCONNECT_THRESHOLD")) ?: -90
        // A timeout and a flow that ends without a match both give null, so both return false.
        val found = withTimeoutOrNull(timeout) {
            sideEffectHost.advertisements(OasisUuids.serviceUuid)
                .firstOrNull { it.id == beaconId && it.rssi >= rssiThreshold }
        }
        return found != null
    }

    /**
     * BLE 扫描——收集扫描时长内的所有广播项（按 beacon 分组取最佳 RSSI），
     * 返回最佳 RSSI 最高且不低于连接阈值的 beacon ID；没有满足阈值的返回 null。
     */
    suspend fun findNearestActiveBeaconWithTimeout(): String? {
        // Maps each beacon id to its distinct RSSI readings. A repeated value is stored once,
        // which does not change the maximum.
        val wrapper = LinkedHashMap<String, MutableSet<Int>>()
        val scanDuration =
            ValueConverter.toDoubleOrNull(config.lookupPlatformValue("OASIS_SCAN_DURATION"))
                ?.let { it.toDuration(DurationUnit.SECONDS) }
                ?: DEFAULT_SCAN_DURATION
        val connectThreshold =
            ValueConverter.toIntOrNull(
                config.lookupPlatformValue("OASIS_CONNECT_THRESHOLD"),
            )
                ?: -70
        try {
            // The collect only ends when the flow completes, so the timeout is the normal way the
            // scan stops. withTimeoutOrNull absorbs the timeout instead of throwing.
            withTimeoutOrNull(scanDuration) {
                sideEffectHost.advertisements(OasisUuids.serviceUuid)
                    .collect { item: ScannedPeripheralRef ->
                        wrapper.getOrPut(item.id) { mutableSetOf() }.add(item.rssi)
                    }
            }
        } catch (e: CancellationException) {
            // Cancellation from outside is rethrown so the caller's cancellation still propagates,
            // while any other scan error is swallowed.
            throw e
        } catch (e: Throwable) {
            // 扫描出错时仍按已收集到的广播选择
        }
        // Example: A has {-60, -75} and B has {-65}, so the best values are A=-60 and B=-65. A
        // wins, and -60 >= -70 returns A. reduce never sees an empty set because getOrPut adds at
        // least one reading. On a tie, the first beacon seen wins.
        val p =
            wrapper
                .mapValues { (_, set) -> set.reduce { a, b -> if (a < b) b else a } }
                .maxByOrNull { it.value }
        if (p == null || p.value < connectThreshold) {
            return null
        }
        return p.key
    }

    suspend fun getCurrentSessionInfo(sessionId: String, url: String): SessionInfo? =
        try {
            val params = buildMap<String, String> {
                put("action", "connect_getcurrentsessioninfo")
                put("sessionID", sessionId)
                getPlayerId()?.let { put("playerId", it) }
            }
            val model = networkClient.submit(params, url)
            val data = model.data?.fields
            // The session counts as ended only on error code 202 or an error text containing
            // "inactive". Missing fields mean it is still active.
            val responseCode = ValueConverter.toIntOrNull(data?.get("errorCode")?.value)
            val responseErrorMessage = data?.get("error")?.value?.toString()
            var isEnded = responseCode == 202 ||
                responseErrorMessage?.contains("inactive", ignoreCase = true) == true
            SessionInfo(isEnded)
        } catch (e: JGONetworkError) {
            null
        }

    /** 持续轮询会话状态，直到后端报告会话已结束。 */
    suspend fun monitorSessionUntilItEndsRemotely(sessionId: String, url: String) {
        // The interval is read again on each pass, so a changed platform value applies on the next
        // wait.
        while (true) {
            val refreshInterval =
                ValueConverter.toDoubleOrNull(
                    config.lookupPlatformValue("OASIS_SESSION_REFRESH_INTERVAL"),
                )
                    ?.let { it.toDuration(DurationUnit.SECONDS) }
                    ?: DEFAULT_SESSION_REFRESH_INTERVAL
            // The first status query runs only after one full interval.
            delay(refreshInterval)
            val info = getCurrentSessionInfo(sessionId, url)
            // A null result from a network error keeps the loop polling.
            if (info?.ended == true) break
        }
    }

    suspend fun submitEndSession(sessionId: String, isPlayerOutOfRange: Boolean, url: String): Boolean {
        return try {
            val params = buildMap<String, String> {
                put("action", "connect_endsession")
                put("sessionID", sessionId)
                // The flag is sent only when true; otherwise it is left out.
                if (isPlayerOutOfRange) put("isPlayerOutOfRange", "true")
                getPlayerId()?.let { put("playerId", it) }
            }
            val model = networkClient.submit(params, url)
            if (!model.success) {
                model.data?.errors?.joinToString()
                false
            } else {
                true
            }
        } catch (e: JGONetworkError) {
            false
        }
    }

    /**
     * Returns once the beacon is judged out of range. The judgment starts only after one detection
     * interval has passed.
     */
    suspend fun waitUntilBeaconOutOfRange(beaconId: String) {
        val interval =
            ValueConverter.toDoubleOrNull(
                config.lookupPlatformValue("OASIS_WALKAWAY_DETECTION_INTERVAL"),
            )
                ?.let { it.toDuration(DurationUnit.SECONDS) }
                ?: DEFAULT_WALKAWAY_INTERVAL

        val rssiThreshold =
            ValueConverter.toIntOrNull(
                config.lookupPlatformValue("OASIS_DISCONNECT_THRESHOLD"),
            )
                ?: -90

        delay(interval)
        // takeWhile ends the collect at the first reading below the threshold. timeout throws if
        // no matching advertisement arrives within one interval, and that exception is caught
        // below. Both cases, and a flow that completes, return normally. Example: with a 10s
        // interval, a reading of -92 ends the wait at once, and 10s of silence ends it too.
        try {
            // RSSI 低于断开阈值，或在一个检测间隔内收不到该 beacon 的广播，即视为已离开
            sideEffectHost.advertisements(OasisUuids.serviceUuid)
                .filter { it.id == beaconId }
                .takeWhile { it.rssi >= rssiThreshold }
                .timeout(interval)
                .collect()
        } catch (e: TimeoutCancellationException) {
        }
    }
    /**
     * A blank or missing "playerid" returns null, and callers then leave playerId out of the
     * request.
     */
    private fun getPlayerId(): String? =
        playerStore.getValue("playerid")
            ?.toString()
            ?.takeIf(String::isNotBlank)
    companion object {
        // These defaults apply when the matching platform value is missing or not a number.
        val DEFAULT_SCAN_DURATION = 5.seconds

        val DEFAULT_BEACON_TIMEOUT = 15.seconds

        val DEFAULT_WALKAWAY_INTERVAL = 10.seconds

        val DEFAULT_SESSION_REFRESH_INTERVAL = 5.seconds
    }
}
