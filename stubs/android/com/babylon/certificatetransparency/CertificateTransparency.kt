// Stand-in for the certificate-transparency library (no registry serves it here): the OkHttp
// network interceptor and its builder. It knows which hosts are to be checked, but checks no
// certificate: the stand-in configures no CT logs and fetches no log list, so a connection to a
// checked host is let through and logged as "no logs configured".
package com.babylon.certificatetransparency

import android.util.Log
import com.babylon.certificatetransparency.cache.DiskCache
import com.babylon.certificatetransparency.datasource.DataSource
import com.babylon.certificatetransparency.loglist.LogListResult
import okhttp3.Interceptor
import okhttp3.Response

/** What became of the check of one connection. */
sealed class VerificationResult(val description: String) {
    object NoLogsConfigured : VerificationResult("Allowed: no certificate transparency logs are configured")
    object InsecureConnection : VerificationResult("Allowed: the connection is not TLS")
}

fun interface CTLogger {
    fun log(host: String, result: VerificationResult)
}

/** Logs each result when [isDebugMode] is set. */
class BasicAndroidCTLogger(private val isDebugMode: Boolean) : CTLogger {
    override fun log(host: String, result: VerificationResult) {
        if (isDebugMode) Log.i("CertificateTransparency", "$host ${result.description}")
    }
}

class CTInterceptorBuilder {
    private val hosts = LinkedHashSet<String>()
    private var logger: CTLogger? = null
    var diskCache: DiskCache? = null
        private set
    private var logListDataSource: DataSource<LogListResult>? = null

    /** A host to check: an exact name, or "*." and a domain for every name under it. */
    operator fun String.unaryPlus() {
        hosts.add(this.lowercase())
    }

    fun setLogger(logger: CTLogger) {
        this.logger = logger
    }

    fun setDiskCache(diskCache: DiskCache) {
        this.diskCache = diskCache
    }

    /** Where log lists would come from; kept, but not read, since the stand-in checks no certificate. */
    fun logListDataSource(init: CTInterceptorBuilder.() -> DataSource<LogListResult>) {
        logListDataSource = init()
    }

    fun build(): Interceptor = CTInterceptor(hosts.toSet(), logger)
}

private class CTInterceptor(private val hosts: Set<String>, private val logger: CTLogger?) : Interceptor {
    private fun isChecked(host: String): Boolean = hosts.any { pattern ->
        if (pattern.startsWith("*.")) host.endsWith(pattern.substring(1)) && host.length > pattern.length - 1
        else host == pattern
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val host = chain.request().url.host.lowercase()
        if (isChecked(host)) {
            val secure = chain.connection()?.handshake() != null
            logger?.log(host, if (secure) VerificationResult.NoLogsConfigured else VerificationResult.InsecureConnection)
        }
        return chain.proceed(chain.request())
    }
}

fun certificateTransparencyInterceptor(init: CTInterceptorBuilder.() -> Unit = {}): Interceptor =
    CTInterceptorBuilder().apply(init).build()
