/*
 * A stand-in for the kiosk's hardware service (CHS), which runs on the kiosk beside the app and which no registry
 * serves: only what the kiosk runners call. It takes a request as the kiosk's JSON ({"Type": n, "Data": {...}}, the
 * numbers of CHSRequestType and DeviceType) and answers RequestComplete (Type 0) with the request's id, from what it
 * holds: its devices (type number to name and status number, 3 ready, 21 disconnected), which a test may change, and
 * the ID document in its scanner (the values it reads, as JSON). A file that a request's Url names is fetched; its
 * status is 3 when the fetch succeeds, 19 (error) otherwise.
 */
package com.chs.kiosk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object CHSKioskService {
    val devices = ConcurrentHashMap<Int, Pair<String, Int>>(mapOf(9 to ("Kiosk" to 3), 14 to ("ID scanner" to 3), 19 to ("Triton host" to 3)))

    /** The values the scanner reads from the document in it; none while it is empty. */
    @Volatile
    var document: JsonObject? = null

    /** Each request as it came in, and the files fetched, by URL. */
    val requests = CopyOnWriteArrayList<JsonObject>()
    val files = ConcurrentHashMap<String, ByteArray>()

    fun send(message: String): String {
        val request = Json.parseToJsonElement(message).jsonObject
        requests += request
        val data = request["Data"]?.jsonObject.orEmpty()
        val type = (data["DeviceType"] as? JsonPrimitive)?.intOrNull ?: -1
        val answer = LinkedHashMap<String, JsonElement>()
        answer["RequestId"] = data["RequestId"] ?: JsonPrimitive(0)
        when (request.getValue("Type").jsonPrimitive.int) {
            2 -> answer["Devices"] = Json.parseToJsonElement(devices.entries.joinToString(",", "[", "]") { device(it.key).toString() })
            3 -> answer["Device"] = if (devices.containsKey(type)) device(type) else JsonNull
            5 -> {
                val (name, status) = devices[type] ?: ("" to 0)
                val enabled = if (status == 21) status else if ((data["Enable"] as? JsonPrimitive)?.content == "true") 3 else 1
                if (devices.containsKey(type)) devices[type] = name to enabled
                answer["Status"] = JsonPrimitive(enabled)
                val scanned = document.takeIf { type == 14 && enabled == 3 }
                answer["DataAvailable"] = JsonPrimitive(scanned != null)
                scanned?.let { answer.putAll(it) }
            }
            else -> answer["Status"] = JsonPrimitive((data["Url"] as? JsonPrimitive)?.contentOrNull?.let { fetch(it) } ?: 19)
        }
        return buildJsonObject {
            put("Type", 0)
            put("Data", JsonObject(answer))
        }.toString()
    }

    private fun device(type: Int) = buildJsonObject {
        put("DeviceType", type)
        put("Name", devices.getValue(type).first)
        put("Status", devices.getValue(type).second)
    }

    private fun fetch(url: String): Int = try {
        files[url] = URL(url).readBytes()
        3
    } catch (e: Exception) {
        19
    }
}
