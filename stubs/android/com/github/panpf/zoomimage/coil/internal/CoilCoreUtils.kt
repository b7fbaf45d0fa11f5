// Stand-in for zoomimage's dataToImageSource (io.github.panpf.zoomimage; its Android artifacts are not served
// here): finds where the bytes of a Coil request's data can be read again, at full size.
package com.github.panpf.zoomimage.coil.internal

import android.content.Context
import coil3.ImageLoader
import com.github.panpf.zoomimage.subsampling.ImageSource
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.Source
import okio.source

/**
 * The source of [data] (a URI or path string, a Coil or Android URI, a file, an okio path, or bytes): an http(s)
 * image from the image loader's disk cache (null when it isn't cached), a file, an asset
 * (file:///android_asset/...), or what the content resolver opens (content:, android.resource:). Null for
 * anything else.
 */
suspend fun dataToImageSource(context: Context, imageLoader: ImageLoader, data: Any?): ImageSource? {
    val uriString = when (data) {
        is String -> data
        is coil3.Uri -> data.toString()
        is android.net.Uri -> data.toString()
        is java.io.File -> return FileImageSource(data.toOkioPath())
        is Path -> return FileImageSource(data)
        is ByteArray -> return ByteArrayImageSource(data)
        else -> return null
    }
    val uri = android.net.Uri.parse(uriString)
    return when (uri.scheme?.lowercase()) {
        "http", "https" -> {
            val diskCache = imageLoader.diskCache ?: return null
            val cached = withContext(Dispatchers.IO) { diskCache.openSnapshot(uriString)?.use { true } ?: false }
            if (cached) DiskCacheImageSource(imageLoader, uriString) else null
        }
        null, "file" -> {
            val path = uri.path ?: return null
            if (path.startsWith(ASSET_PREFIX)) {
                AssetImageSource(context, path.removePrefix(ASSET_PREFIX))
            } else {
                FileImageSource(path.toPath())
            }
        }
        "content", "android.resource" -> ContentImageSource(context, uri)
        else -> null
    }
}

private const val ASSET_PREFIX = "/android_asset/"

private class DiskCacheImageSource(val imageLoader: ImageLoader, val key: String) : ImageSource {
    override fun openSource(): Source {
        val diskCache = imageLoader.diskCache ?: throw FileNotFoundException("no disk cache for $key")
        val snapshot = diskCache.openSnapshot(key) ?: throw FileNotFoundException("not in the disk cache: $key")
        // The opened file stays readable after the snapshot is let go.
        return snapshot.use { diskCache.fileSystem.source(it.data) }
    }

    override fun toString(): String = "DiskCacheImageSource('$key')"
}

private class FileImageSource(val path: Path) : ImageSource {
    override fun openSource(): Source = FileSystem.SYSTEM.source(path)
    override fun toString(): String = "FileImageSource('$path')"
}

private class AssetImageSource(val context: Context, val fileName: String) : ImageSource {
    override fun openSource(): Source = context.assets.open(fileName).source()
    override fun toString(): String = "AssetImageSource('$fileName')"
}

private class ContentImageSource(val context: Context, val uri: android.net.Uri) : ImageSource {
    override fun openSource(): Source =
        (context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("can't open $uri")).source()

    override fun toString(): String = "ContentImageSource('$uri')"
}

private class ByteArrayImageSource(val bytes: ByteArray) : ImageSource {
    override fun openSource(): Source = Buffer().write(bytes)
    override fun toString(): String = "ByteArrayImageSource(${bytes.size} bytes)"
}
