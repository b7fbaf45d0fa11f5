package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import conversion.toPlainMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * A JSON request made when constructed, with the JSON object it answered.
 */
internal class JGOHttpRawJson(
    http: JGOHttp,
    json: JsonElement?,
    method: JGOHttp.Method,
    url: String,
    headers: Map<String, String>,
) {
    val jgoSettings: Map<Any?, Any?>

    init {
        val body = json?.toString()?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(url)
            .apply { headers.forEach { (key, value) -> header(key, value) } }
            .method(method.name, body ?: if (method == JGOHttp.Method.GET) null else ByteArray(0).toRequestBody())
            .build()
        val text = http.config.createClient(null).newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw JGONetworkError(IOException("HTTP ${response.code} for $url"), false, response.code)
            }
            response.body?.string().orEmpty()
        }
        jgoSettings = ModelJsonCodec.json.parseToJsonElement(text).jsonObject.toPlainMap()
    }
}
