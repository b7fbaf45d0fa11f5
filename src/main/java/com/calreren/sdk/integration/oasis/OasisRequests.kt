package com.calreren.sdk.integration.oasis

import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.util.ValueConverter
import kotlinx.serialization.json.JsonPrimitive

/** Submits [params] as a form to [url], or to the property's submit endpoint when [url] is null. */
internal suspend fun JGONetworkQueue.submit(params: Map<String, String>, url: String?): JGOSubmitModel =
    makeSubmitRequest(params.mapValues { (_, value) -> JsonPrimitive(value) }, host = url)

/** A string stays as it is; any other value gives its JSON text, and null gives null. */
internal fun ValueConverter.asString(value: Any?): String? = value as? String ?: toJsonString(value)
