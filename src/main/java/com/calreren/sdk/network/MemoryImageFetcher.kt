package com.calreren.sdk.network

import coil3.decode.DataSource
import com.calreren.sdk.util.DataUri

/**
 * Serves a data URI's bytes and MIME type, reported as a memory source.
 */
internal class MemoryImageFetcher(private val source: DataUri) : T0.g_2 {
    override suspend fun a(): T0.i_2 {
        val buffer = p7.j_2().apply { K(source.data) }
        return T0.i_2(
            coil3.network.g_2.b(buffer, p7.r_2.a),
            source.mime,
            DataSource.MEMORY,
        )
    }
}
