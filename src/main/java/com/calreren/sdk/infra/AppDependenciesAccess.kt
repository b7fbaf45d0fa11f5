package com.calreren.sdk.infra

import app.modules.ModelJsonCodec
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.tasks.TaskExecutor
import io.ktor.http.ContentType

/*
 * The SDK's services under the names that the app's Android side reads them by.
 */

/** The events the SDK gives the app, and the data it hands out on request. */
val AppDependencies.sdkEvents: ScopedStore
    get() = scopedStore

/** Where the SDK's events to the app are dispatched. */
val ScopedStore.slot: ObservableSource
    get() = generateIdentifier

/** Supplies the data that the app asks for by type. */
val ScopedStore.repository: JsDataInjector
    get() = determineDefaultValue

/** The script that hands the data of [dataType] (a JSON name) to the page. */
fun JsDataInjector.getData(dataType: String): String = buildSetDataScript(dataType)

/** The settings of the active property, kept across starts. */
val AppDependencies.persistentStore: SettingsStore2
    get() = settingsStore as SettingsStore2

/** The stored settings of the active property. */
fun SettingsStore2.getSettings2() = settings

/** Writes [map] as a JSON object. */
fun ModelJsonCodec.toJsonString(map: Map<*, *>): String = ModelJsonCodec.encodeMap(map)

/** Sends the app's own reports. */
internal val AppDependencies.reportSink: SdkReporter
    get() = sdkReporter

/** Reports [description] with the app's [metadata], under the scene that shows. */
internal fun SdkReporter.report(type: JGOReportEventType, description: String, metadata: Map<String, String>) =
    reportInfoWithData(type, description, metadata)

/** The unread counts, from the variables the backend keeps them in. */
val AppDependencies.monitorState: VariableRepository
    get() = boxStore

/** The count of unread messages, 0 while none is known. */
fun VariableRepository.unreadMessageCount(): Int = unreadCount("messages_unread_count")

/** The count of unread offers, 0 while none is known. */
fun VariableRepository.unreadOffersCount(): Int = unreadCount("offers_unread_count")

private fun VariableRepository.unreadCount(name: String): Int = (getValue(name) as? Number)?.toInt() ?: 0

/** Runs the SDK's tasks on its scopes. */
internal val AppDependencies.taskRunner: TaskExecutor
    get() = taskExecutor

/** The HTTP client, as the downloads name it. */
internal val AppDependencies.network: JGOHttp
    get() = http

internal val AppDependencies.jgoHttp: JGOHttp
    get() = http

/** The body of [url], accepting the given content types; cached responses may answer. */
internal suspend fun JGOHttp.downloadBytes(url: String, accepts: List<ContentType>): ByteArray =
    download(url, accepts, shouldCache = true)
