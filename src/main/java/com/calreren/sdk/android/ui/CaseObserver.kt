/*
 * Runs one of several actions on an untyped target each time a value is observed, picking the
 * action by the integer kind fixed at construction. Each branch casts target, and value where it
 * uses it, to the type it needs, so kind and target must agree. The two largest branches build a
 * diagnostic report, store it and then ask the uploader to send pending reports, or reconcile the
 * active property's stored beacon configurations with a fences model.
 */
package com.calreren.sdk.android.ui

import conversion.JsonConversions
import com.calreren.android.DeviceInfo2
import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.infra.Bootstrapper
import com.calreren.sdk.infra.ClockHelpers
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.infra.PhpFormat
import com.calreren.sdk.integration.facebook.JGOAndroidFacebookExtension
import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.network.models.JGOBeaconConfig
import com.calreren.sdk.network.models.JGOFencesModel
import com.calreren.sdk.persistent.FenceRestorer
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.report.CustomEvent
import com.calreren.sdk.report.JGOReport
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.JGOReportUploader
import com.calreren.sdk.report.`JGOReports$Level`
import com.calreren.sdk.report.LoginFormMethod
import com.calreren.sdk.report.ReportEvent
import com.calreren.sdk.report.ReportParams
import com.calreren.sdk.report.ReportStorage
import com.calreren.sdk.report.ScreenViewEvent
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.Observer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlin.NoWhenBranchMatchedException
import java.util.UUID
import v4.BeaconConfigSync
import app.modules.JsonCodec

/**
 * If kind and target (or the observed value) do not match the types a branch expects, observe
 * throws ClassCastException; kinds 0 to 10 have their own branches and every other kind runs the
 * beacon sync.
 */
class CaseObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun observe(value: Any?) {
        when(kind) {
            0 -> {
                (target as CallbackRunnable).invoke()
            }
            1 -> {
                // Only a change to the variable named "audioEnabled" has any effect, and the
                // player is set from renderer.isAudioEnabled() rather than from the variable's own
                // value.
                val it = value as Variable
                if (it.name == "audioEnabled") {
                    val renderer = target as BoxRenderer
                    renderer.audioPlayer.setAudioEnabled(renderer.isAudioEnabled())
                }
            }
            2 -> {
                (target as Observer<Unit>).observe(Unit)
            }
            3 -> {
                (target as Bootstrapper).initState
            }
            4 -> {
                (target as DeepLinkManager).reset()
            }
            5 -> {
                val lifecycle = target as JGOLifecycle
                lifecycle.setRestartPending(true)
                lifecycle.restartApp()
            }
            6 -> {
                JGOAndroidFacebookExtension.handleLoginResult(target as JGOAndroidFacebookExtension, value as ActivityResultEvent)
            }
            7 -> {
                (target as FenceRestorer).fenceManager.clearRawFences()
            }
            8 -> {
                (target as AnalyticsReporter).queue.add(LoginFormMethod())
            }
            9 -> {
                val event = value as ReportEvent
                // Only CustomEvent produces a report; LoginFormMethod and ScreenViewEvent are
                // deliberately ignored, and any other ReportEvent subtype throws
                // NoWhenBranchMatchedException.
                when (event) {
                    is CustomEvent -> {
                        val json = JsonCodec.json
                        val eventData = JsonConversions.toJsonObject(event.eventData)
                        // eventData becomes a JsonObject and is then encoded into one string, so
                        // the reported data holds a single "eventData" entry containing JSON text.
                        val data = mapOf("eventData" to json.encodeToString(JsonObject.serializer(), eventData))
                        (target as SdkReporter).reportInfoWithData(JGOReportEventType.TRACK_EVENT, event.eventName, data)
                    }
                    is LoginFormMethod, is ScreenViewEvent -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

            }
            10 -> {
                val params = value as ReportParams
                val uploader = target as JGOReportUploader
                // Later puts replace earlier ones for the same key, so the order of the steps
                // below decides which value wins.
                val map = HashMap<String, Any?>()
                val now = ClockHelpers.now(uploader.clock)
                val format = PhpFormat("Y-m-d H:i:s.v O")
                val localeService = uploader.localeService
                // The current time from the uploader's clock is formatted in UTC with the default
                // locale, whatever the device's own zone is.
                map["time"] = localeService.formatDate(now, format, "UTC", JGOLocale.defaultLocale)
                map["level"] = if (params.level == `JGOReports$Level`.ERROR) "ERROR" else "INFO"
                val eventType = params.eventType
                map["event"] = eventType.toString()
                val appSettings = uploader.appSettings as SettingsStore2
                // The settings are loaded before appId is read, and a null or blank id is sent as
                // "-1".
                appSettings.ensureLoaded()
                val appId = appSettings.appId
                val deviceInfo = uploader.deviceInfo as DeviceInfo2
                map["app_id"] = if (appId == null || appId.isBlank()) "-1" else appId
                val appVersion = deviceInfo.appVersion
                map["app_version"] = appVersion
                val deviceSettings = uploader.deviceSettings as SettingsStore2
                map["push_token"] = deviceSettings.pushToken
                map["platform"] = deviceInfo.platform.value
                map["device_info"] = deviceInfo.deviceDescription
                map["device_token"] = uploader.deviceIdentity.deviceToken()
                val locale = localeService.preferredLocales().firstOrNull()
                if (locale != null) {
                    map["locale"] = locale.languageTag()
                }
                val sessionSettings = uploader.sessionSettings as SettingsStore2
                sessionSettings.ensureLoaded()
                map["x-calreren-patron-id"] = sessionSettings.patronId ?: ""
                val sessionKey = sessionSettings.sessionKey()
                // The fields get only the first six characters of the session key, for example
                // "abcdef" from "abcdef123"; the stored JGOReport below gets the full key from a
                // second sessionKey() call.
                map["session_key"] = if (sessionKey != null) sessionKey.take(6) else ""
                val sceneContext = params.sceneContext
                // The scene is "-1" when there is no scene context or no current scene; contentId
                // is added only when a current box exists.
                map["scene"] = sceneContext?.currentScene()?.name ?: "-1"
                if (sceneContext != null) {
                    val box = sceneContext.currentBox()
                    if (box != null) {
                        map["contentId"] = box.contentId
                    }
                }
                val extraData = params.extraData
                // The stored last location is added only when extraData has no "location" key of
                // its own, and location-extra goes in only next to a non-empty summary.
                if (extraData == null || !extraData.containsKey("location")) {
                    val location = deviceSettings.lastLocation()
                    if (location != null) {
                        val locationText = location.summary()
                        if (!locationText.isNullOrEmpty()) {
                            map["location"] = locationText
                            val locationExtra = location.extra()
                            if (!locationExtra.isNullOrEmpty()) {
                                map["location-extra"] = locationExtra
                            }
                        }
                    }
                }
                val geofences = uploader.geofences
                map["in_fences"] = geofences.activeFenceIds().joinToString(",")
                val description = StringBuilder("[a,")
                description.append(appVersion)
                if (eventType.isDebugEvent()) {
                    description.append(",debug")
                }
                // For app version "2.1", a debug event and the message "boot", the description is
                // "[a,2.1,debug] boot".
                map["description"] = description.append("] ").append(params.message).toString()
                // extraData is merged after the fields above and replaces any keys they share;
                // bt_status and the provider maps come afterwards and replace extraData's keys in
                // turn.
                if (extraData != null) {
                    map.putAll(extraData)
                }
                // The status is "on" only when Bluetooth is enabled and the Bluetooth permission
                // includes foreground access; otherwise it is "off".
                map["bt_status"] = if (JGOAndroidSystemSettings.bluetoothEnabled.value &&
                    uploader.permissions.getStatus(JGOAppPermission.BLUETOOTH).includesForegroundAccess) "on" else "off"
                for (provider in uploader.reportExtras.providers) {
                    map.putAll(provider.invoke())
                }
                var circles = 0
                var polygons = 0
                // Beacon fences are not counted, so 2 circles, 1 polygon and 3 beacons give
                // "circles=2;polys=1".
                for ((_, fence) in geofences.fences) {
                    when (fence.type) {
                        JGOFence.FENCE_TYPE_CIRCLE -> circles++
                        JGOFence.FENCE_TYPE_POLYGON -> polygons++
                        JGOFence.FENCE_TYPE_BEACON -> {}
                    }
                }
                map["fences_summary"] = "circles=$circles;polys=$polygons"
                val reportJson = JsonCodec.encodeMap(map)
                val reportId = UUID.randomUUID().toString()
                val currentTimeMillis = System.currentTimeMillis()
                val apiKey = uploader.propertyManager.activeProperty.apiKey
                val report = JGOReport(reportId, apiKey, sessionSettings.sessionKey(), reportJson, currentTimeMillis)
                // The report is stored under a fresh random UUID with the current wall-clock time.
                try {
                    (uploader.reportStorage as ReportStorage).database.insertReport(report, reportId)
                } catch (e: Throwable) {
                    // The report could not be stored, so nothing is uploaded
                    return
                }
                // Reached only when the insert succeeded.
                uploader.uploadPending()
            }
            else -> {
                // This runs for any kind other than 0 to 10.
                val model = value as JGOFencesModel
                val sync = target as BeaconConfigSync
                val beacons = model.beacons
                // A null or empty beacon list changes nothing, and no stored beacons are removed
                // in that case.
                if (beacons != null && beacons.isNotEmpty()) {
                    val seenIds = LinkedHashSet<String>()
                    val propertyManager = sync.propertyManager
                    val activePropertyCode = propertyManager.activePropertyCode
                    var unchanged = 0
                    var added = 0
                    var updated = 0
                    var removed = 0
                    val beaconStore = sync.beaconStore
                    // Each model beacon is added if it is not stored, overwritten if it differs by
                    // equality from the stored one, and otherwise counted as unchanged.
                    for (config in beacons) {
                        seenIds.add(config.id)
                        val id = config.id
                        val stored = beaconStore.getBeacon(activePropertyCode, id) as JGOBeaconConfig?
                        if (stored == null) {
                            beaconStore.putBeacon(propertyManager.activePropertyCode, id, config)
                            added++
                            continue
                        }
                        if (config != stored) {
                            beaconStore.putBeacon(propertyManager.activePropertyCode, id, config)
                            updated++
                            continue
                        }
                        unchanged++
                    }
                    // Drop stored beacons that are no longer part of the model
                    for (id in beaconStore.beaconIds(activePropertyCode)) {
                        if (!seenIds.contains(id)) {
                            beaconStore.removeBeacon(activePropertyCode, id)
                            removed++
                        }
                    }
                }
            }
        }
    }
}
