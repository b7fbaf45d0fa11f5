/*
 * Lets the Coil image loader serve data URIs from memory. The factory accepts only URIs with the
 * data scheme that parse. The fetcher copies the decoded bytes into a buffer and returns them with
 * the URI's MIME type and a memory data source.
 */
package com.calreren.sdk.network

import coil3.ImageLoader
import coil3.Uri
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import okio.Buffer
import okio.FileSystem
import com.calreren.sdk.util.DataUri

internal class MemoryImageFetcher(private val source: DataUri) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // When the parsed URI has null data, checkNotNull throws IllegalStateException and this
        // fetch fails.
        val buffer = Buffer().apply { write(checkNotNull(source.data) { "Undecodable data URI" }) }
        return SourceFetchResult(
            ImageSource(buffer, FileSystem.SYSTEM),
            source.mime,
            DataSource.MEMORY,
        )
    }

    /** Serves each data URI that parses. */
    class Factory : Fetcher.Factory<Uri> {
        /**
         * Returning null leaves the URI to Coil's other fetchers, both for non-data schemes and
         * for data URIs that do not parse.
         */
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? =
            if (data.scheme == "data") DataUri.parseDataUri(data.toString())?.let { MemoryImageFetcher(it) } else null
    }
}
