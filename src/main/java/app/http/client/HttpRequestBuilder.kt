/*
 * Gathers an outgoing request's URL builder, method, headers, body, execution context and
 * attributes in mutable fields that start from defaults. setBodyType and putEngineConfig write
 * into the attributes. takeFrom copies another builder's state into this one, and
 * takeFromWithExecutionContext also takes the execution context, which takeFrom leaves alone.
 */
package app.http.client

import cache2.CacheHandle
import app.factory.FencesDownloader
import app.factory.SpreadArgument
import app.http.content.BodyPlaceholder
import com.calreren.sdk.util.ParametersView
import io.ktor.util.AttributeKey
import kotlinx.coroutines.C_2
import kotlinx.coroutines.s0_2

class HttpRequestBuilder {
    val urlBuilder: SpreadArgument = SpreadArgument()

    var method: FencesDownloader = FencesDownloader.DEFAULT
    val headers: CacheHandle = CacheHandle(0)

    var body: Any = BodyPlaceholder
    var executionContext: s0_2 = C_2.d()

    val attributes: io.ktor.util.f_2 = io.ktor.util.f_2()

    /**
     * A null bodyType removes the key instead of storing null, so takeFrom from a builder without
     * a body type clears the one set here.
     */
    fun setBodyType(bodyType: k6.a_2?) {
        if (bodyType != null) {
            attributes.e(BodyTypeKeys.bodyTypeKey, bodyType)
        } else {
            attributes.c().remove(BodyTypeKeys.bodyTypeKey)
        }
    }

    /**
     * Entries are keyed by the engine instance, so a second call with the same instance replaces
     * the earlier value.
     */
    fun putEngineConfig(instance: io.ktor.client.engine.e, value: Any) {
        @Suppress("UNCHECKED_CAST")
        (attributes.a(io.ktor.client.engine.f_2.a) { mutableMapOf<Any, Any>() } as MutableMap<Any, Any>)[instance] = value
    }

    fun takeFrom(builder: HttpRequestBuilder) {
        method = builder.method
        body = builder.body

        with(BodyTypeKeys) {
            setBodyType(builder.attributes.d(bodyTypeKey))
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
            io.ktor.util.c_2.a(dest, encodedParameters)
            urlBuilder.encodedParameters = dest
            // parameters is built over the same dest as encodedParameters.
            urlBuilder.parameters = ParametersView(dest)
            urlBuilder.fragment = fragment
            urlBuilder.trailingQuery = trailingQuery
            urlBuilder.pathSegments = urlBuilder.pathSegments
        }

        io.ktor.util.c_2.a(headers, builder.headers)

        // toList snapshots the keys before the loop; keys present here but absent in builder are
        // kept, and shared keys take builder's value.
        builder.attributes.c().keys.toList().forEach { key ->
            @Suppress("UNCHECKED_CAST")
            val k = key as AttributeKey<Any>
            val value = builder.attributes.b(k)
            attributes.e(k, value)
        }
    }

    fun takeFromWithExecutionContext(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext
        takeFrom(builder)
    }
}
