package com.calreren.sdk.android.ui

import app.box.layout.SceneData
import app.location.JGOLocationFix
import com.calreren.android.DeviceInfo2
import com.calreren.android.SoundManager
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.Bootstrapper
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.SettingsKeys
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.JGOReport
import com.calreren.sdk.report.ReportParams
import com.calreren.sdk.report.ReportStorage
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.Duration2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/*
 * The members CaseObserver calls, under its names, on the classes that hold them.
 */

/** The activity result that the Facebook extension's login waits for. */
typealias ActivityResultEvent = ActivityResult2

val Bootstrapper.initState get() = state

/** Audio on plays sounds at full volume, off mutes them. */
internal fun SoundManager.setAudioEnabled(enabled: Boolean) = setVolume(if (enabled) 1f else 0f)

internal fun JGOGeofences.clearRawFences() = resetFences()

internal fun JGOGeofences.activeFenceIds(): List<Int> = getInsideFenceIds()

fun ObservableSource.add(event: Any) = dispatch(event)

val ReportParams.eventType get() = event
val ReportParams.sceneContext get() = sceneData
val ReportParams.extraData get() = optionalEntries
val ReportParams.message get() = description

/** The scene a report was made on, named by its template. */
fun SceneData.currentScene(): JGOSceneId? = templateId
val JGOSceneId.name: String get() = value

/** What the report's scene shows: its content id. */
fun SceneData.currentBox(): SceneData = this

val JGOLocale.Companion.defaultLocale: JGOLocale get() = JGOLocale.DEFAULT
fun JGOLocale.languageTag(): String = toLanguageTag()

/** The instant in [format] at [timeZone]. */
internal fun PhoneNumberService.formatDate(instant: Duration2, format: SettingsKeys, timeZone: String, locale: JGOLocale) =
    formatForDisplay(instant, format, timeZone, locale)

/** The user's locales, most preferred first. */
internal fun PhoneNumberService.preferredLocales(): List<JGOLocale> = regions

val DeviceInfo2.appVersion: String get() = shortVersion

fun DeviceIdProvider.deviceToken(): String = shortId

val SettingsStore2.patronId: String? get() = serverPatronId
fun SettingsStore2.sessionKey(): String? = sessionKey
fun SettingsStore2.lastLocation(): JGOLocationFix? = validLocation

fun JGOLocationFix.summary(): String? = toLatLngString()
fun JGOLocationFix.extra(): String? = toQueryStringIfValid()

fun PermissionManager.getStatus(permission: JGOAppPermission): JGOAccessLevel = getAccessLevel(permission)

internal val ReportStorage.database: ReportStorage get() = this
internal fun ReportStorage.insertReport(report: JGOReport, id: String) = store.put(report, id)

/** A custom event with no name is reported as "null". */
fun SdkReporter.reportInfoWithData(event: JGOReportEventType, message: String?, data: Map<String, Any>) =
    reportInfoWithData(event, message.toString(), data)

/** Runs the callback that kind 0 holds. */
operator fun CallbackRunnable.invoke() {
    (b as () -> Any?)()
}

/** A downloaded beacon's id, as its config is stored under. */
val JsonElement.id: String get() = jsonObject["id"]?.jsonPrimitive?.content.orEmpty()
