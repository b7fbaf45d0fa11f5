package com.calreren.sdk.network

import io.ktor.http.ContentType
import java.io.OutputStream

/**
 * A file fetched with a blocking GET when constructed; construct it off the main thread.
 */
internal class JGOHttpDownload(
    http: JGOHttp,
    url: String,
    headers: List<ContentType>,
    followRedirects: Boolean,
) {
    private val bytes: ByteArray = JGOHttpRaw(http, url, headers, followRedirects).body

    fun copyTo(out: OutputStream) {
        out.write(bytes)
    }
}
