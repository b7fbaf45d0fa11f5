package com.calreren.sdk.integration.firebase

import com.calreren.android.ComponentHolder
import com.calreren.sdk.inspector.JGORemoteInspectorExtension
import com.calreren.sdk.inspector.NetworkRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/*
 * Stand-in for the remote inspector integration that JGOAndroidExtensions loads by this name; that integration is not
 * part of the project (its channel lives on a hosted service). This one posts to an inspector over plain HTTP: a
 * "connected" entry with its channel and secret, then each request the SDK's JGOHttp makes while it is connected and
 * that request's response, as JSON. The inspector answers each post with its commands: {"variables": {...}} sets
 * variables as a backend's answer does. A deep link's "inspect" parameter names the inspector; the INSPECT action's
 * channel goes to the inspector that the system property calreren.inspector names (without it, the base's failure).
 */
class JGOAndroidRemoteInspectorExtension(holder: ComponentHolder) : JGORemoteInspectorExtension() {
    internal val context = holder.infra
    private var connection: Job? = null

    override fun connect(url: String) {
        connect(url, UUID.randomUUID().toString(), UUID.randomUUID().toString())
    }

    override suspend fun createAndEnableRemoteInspector() {
        val url = System.getProperty("calreren.inspector") ?: return super.createAndEnableRemoteInspector()
        connect(url, UUID.randomUUID().toString(), UUID.randomUUID().toString())
    }

    private fun connect(url: String, channel: String, secret: String) {
        connection?.cancel()
        connection = context.executor.launchBackground {
            // An entry the inspector doesn't take (gone, or not answering) is dropped.
            fun send(entry: Map<String, Any?>) = launch(Dispatchers.IO) {
                try {
                    post(url, JsonObject(entry.mapValues { JsonPrimitive(it.value?.toString()) } + ("channel" to JsonPrimitive(channel))))
                } catch (e: IOException) {
                }
            }
            send(mapOf("event" to "connected", "secret" to secret))
            context.http.inspectorEvents.filterIsInstance<NetworkRequest>().collect { request ->
                send(mapOf("event" to "request", "method" to request.method.value, "url" to request.url, "body" to request.body?.text))
                launch {
                    val response = request.events.filterNotNull().first()
                    send(mapOf("event" to "response", "url" to request.url, "status" to response.status, "body" to response.body?.text))
                }
            }
        }
    }

    private fun post(url: String, entry: JsonObject) {
        val http = URL(url).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(entry.toString().toByteArray()) }
        val commands = Json.parseToJsonElement(http.inputStream.use { it.readBytes().decodeToString() }).jsonObject
        commands["variables"]?.jsonObject?.let { context.variableRepository.updateValuesOrSaveAsUnused(it) }
    }
}
