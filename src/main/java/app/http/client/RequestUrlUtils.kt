/*
 * Provides the "ResponseAdapterAttributeKey" attribute key, typed to TypedFactory, and a setUrl
 * extension that has UrlParser parse a string into the builder's urlBuilder.
 */
package app.http.client

import app.factory.UrlParser
import io.ktor.util.AttributeKey
import kotlin.reflect.typeOf

object RequestUrlUtils {

    val responseAdapterKey = AttributeKey<TypedFactory>("ResponseAdapterAttributeKey",
        k6.a_2(
            TypedFactory::class,
            try {
                typeOf<TypedFactory>()
            } catch (e: Throwable) {
                null
            }
        )
    )

    @JvmStatic
    fun HttpRequestBuilder.setUrl(urlString: String) {
        UrlParser.parseInto(this.urlBuilder, urlString)
    }
}
