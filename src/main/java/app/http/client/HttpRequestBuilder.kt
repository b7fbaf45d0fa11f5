package app.http.client

import cache2.CacheHandle
import app.factory.FencesDownloader
import app.factory.SpreadArgument
import app.http.content.BodyPlaceholder
import com.calreren.sdk.util.ParametersView
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.util.appendAll
import io.ktor.util.reflect.TypeInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class HttpRequestBuilder {
    val urlBuilder: SpreadArgument = SpreadArgument()

    var method: FencesDownloader = FencesDownloader.DEFAULT
    val headers: CacheHandle = CacheHandle(0)

    var body: Any = BodyPlaceholder
    var executionContext: Job = SupervisorJob()

    val attributes: Attributes = Attributes(true)

    /**
     * A null type removes any stored body type instead of storing null, so a later lookup sees the
     * key as absent.
     */
    fun setBodyType(bodyType: TypeInfo?) {
        if (bodyType != null) {
            attributes.put(BodyTypeKeys.bodyTypeKey, bodyType)
        } else {
            attributes.remove(BodyTypeKeys.bodyTypeKey)
        }
    }

    /**
     * The map under the shared engine key is created on first use and then reused; a second put
     * for the same instance replaces its earlier value.
     */
    fun putEngineConfig(instance: HttpClientEngineCapability<*>, value: Any) {
        @Suppress("UNCHECKED_CAST")
        (attributes.computeIfAbsent(ENGINE_CAPABILITIES_KEY) { mutableMapOf() } as MutableMap<Any, Any>)[instance] = value
    }

    fun takeFrom(builder: HttpRequestBuilder) {
        method = builder.method
        body = builder.body

        // Going through setBodyType means a source without a body type also clears any type
        // already set on this builder.
        with(BodyTypeKeys) {
            setBodyType(builder.attributes.getOrNull(bodyTypeKey))
        }

        // Copies every URL component; the parameters get their own storage.
        with(builder.urlBuilder) {
            urlBuilder.protocol = protocol
            urlBuilder.host = host
            urlBuilder.port = port
            urlBuilder.pathSegments = pathSegments
            urlBuilder.user = user
            urlBuilder.password = password
            val dest = CacheHandle(1)
            dest.appendAll(encodedParameters)
            urlBuilder.encodedParameters = dest
            urlBuilder.parameters = ParametersView(dest)
            urlBuilder.fragment = fragment
            urlBuilder.trailingQuery = trailingQuery
            urlBuilder.pathSegments = urlBuilder.pathSegments
        }

        // Headers from the source are merged into this builder's own header storage.
        headers.appendAll(builder.headers)

        // Keys are snapshotted with toList before iterating. Source values overwrite keys already
        // present here, and keys only present here are kept.
        builder.attributes.allKeys.toList().forEach { key ->
            @Suppress("UNCHECKED_CAST")
            val k = key as AttributeKey<Any>
            val value = builder.attributes.get(k)
            attributes.put(k, value)
        }
    }

    /**
     * Unlike takeFrom, this also carries over the execution context.
     */
    fun takeFromWithExecutionContext(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext
        takeFrom(builder)
    }
}
