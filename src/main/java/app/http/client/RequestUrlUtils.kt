package app.http.client

import io.ktor.http.takeFrom
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

object RequestUrlUtils {

    /**
     * If typeOf fails, the key is still built from the class with null type info instead of
     * failing object initialisation.
     */
    val responseAdapterKey = AttributeKey<TypedFactory>("ResponseAdapterAttributeKey",
        TypeInfo(
            TypedFactory::class,
            try {
                typeOf<TypedFactory>()
            } catch (e: Throwable) {
                null
            }
        )
    )

    /**
     * Parses into the builder's existing urlBuilder instead of replacing it.
     */
    @JvmStatic
    fun HttpRequestBuilder.setUrl(urlString: String) {
        this.urlBuilder.takeFrom(urlString)
    }
}
