package com.calreren.sdk.span

import app.box.layout.SceneComponent
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGOHttpRawJson
import com.calreren.sdk.util.TimestampConverter
import conversion.JsonConversions
import conversion.toLinkedHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*
 * What the span upload calls on its arguments and services, under the names it calls it by.
 */

/** The argument read as [type] asks. */
internal fun NodeAttributeReader.resolveAs(type: SceneComponent): Any? = getAttribute(type)

/** The map [value] holds, or the JSON object it encodes; null (and logged) otherwise. */
internal fun TimestampConverter.parseMap(value: Any?): Map<String, Any?>? = toMap(value)

/** The map [value] holds, or the JSON object it encodes; null (and logged) otherwise. */
internal fun TimestampConverter.normalizeMap(value: Any?): Map<String, Any?>? = toMap(value)

/** The JSON object as a map of plain values: maps, lists, strings, numbers, booleans. */
internal val JsonObject.jgoSettings: Map<String, Any?> get() = toLinkedHashMap()

/** The map as a JSON object, its values converted as JsonConversions does. */
internal fun Map<*, *>.encodeJson(): JsonElement = JsonConversions.toJsonElement(this)

/** Sends [encodedBody] to [urlString] and returns the JSON object the server answers with. */
internal suspend fun JGOHttp.makeRawJsonRequest(
    method: JGOHttp.Method,
    urlString: String,
    encodedBody: JsonElement?,
    headers: Map<String, String>,
): JGOHttpRawJson = makeRawJsonRequest(method = method, url = urlString, body = encodedBody, headers = headers)
