package com.calreren.sdk.network

import io.ktor.http.ContentType
import okhttp3.Request
import java.io.IOException

/**
 * The body of a blocking GET made when constructed; an error status throws JGONetworkError.
 */
internal class JGOHttpRaw(
    http: JGOHttp,
    url: String,
    headers: List<ContentType>,
    followRedirects: Boolean,
) {
    val body: ByteArray

    init {
        val client = http.config.createClient(null).newBuilder().followRedirects(followRedirects).build()
        val request = Request.Builder().url(url)
            .apply { if (headers.isNotEmpty()) header("Accept", headers.joinToString(",")) }
            .build()
        body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw JGONetworkError(IOException("HTTP ${response.code} for $url"), false, response.code)
            }
            response.body?.bytes() ?: ByteArray(0)
        }
    }
}
