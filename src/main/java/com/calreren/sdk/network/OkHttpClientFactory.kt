/*
 * Builds the OkHttp clients used for networking. Construction deletes an old cache folder and sets
 * up a disk cache. It also builds one certificate-transparency interceptor, which checks the
 * listed hosts and is shared by every client that createClient returns. Each client gets the given
 * cache, a dispatcher allowing twelve requests per host, redirects and no read timeout.
 */
package com.calreren.sdk.network

import android.app.Application
import com.babylon.certificatetransparency.BasicAndroidCTLogger
import com.babylon.certificatetransparency.certificateTransparencyInterceptor
import com.babylon.certificatetransparency.internal.loglist.LogListDataSourceFactory
import com.babylon.certificatetransparency.internal.loglist.parser.RawLogListToLogListResultTransformer
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.time.Duration

internal class OkHttpClientFactory(application: Application) : HttpSettings {
    val cache: Cache
    private val certificateInterceptor: Interceptor

    /**
     * Init blocks run in declaration order, so the interceptor is assigned before the later block
     * calls createClient.
     */
    init {
        // Each construction removes this folder and everything inside it, if it exists.
        val volleyCacheDir = File("${application.filesDir}/volley")
        volleyCacheDir.deleteRecursively()

        val cacheDir = File("${application.cacheDir}/okhttp3")
        // 100 × 1024 × 1024 = 104,857,600 bytes on disk.
        val cacheSize = 100L * 1024L * 1024L // 100MB
        cache = Cache(cacheDir, cacheSize)

        certificateInterceptor = certificateTransparencyInterceptor {
            +"vendor.example"
            +"*.vendor.example"
            +"*.amazonaws.com"
            setLogger(BasicAndroidCTLogger(false))
            setDiskCache(com.babylon.certificatetransparency.cache.AndroidDiskCache(application.applicationContext))
            // The log list is looked up in memory first, then in the disk cache when one is set,
            // then over the network. The raw list is parsed, and concurrent loads share one
            // in-flight request.
            logListDataSource {
                val transformer = RawLogListToLogListResultTransformer()
                val memoryCachedDataSource = LogListDataSourceFactory.InMemoryCache()
                val diskCachedDataSource = diskCache?.let { memoryCachedDataSource.compose(it) } ?: memoryCachedDataSource
                val networkDataSource = LogListDataSource()
                diskCachedDataSource.compose(networkDataSource)
                    .oneWayTransform { transformer.transform(it) }
                    .reuseInflight()
            }
        }
    }

    init {
        // Builds a client once at construction time
        createClient(null)
    }

    /**
     * The cache argument may be null, which gives a client without an HTTP cache.
     */
    override fun createClient(cache: Cache?): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .dispatcher(
                Dispatcher().also {
                    // This limits how many requests to a single host the dispatcher runs at once,
                    // and later requests wait in its queue.
                    it.maxRequestsPerHost = 12
                },
            )
            .followRedirects(true)
            .readTimeout(Duration.ZERO)
            .addNetworkInterceptor(certificateInterceptor)
            .build()
}
