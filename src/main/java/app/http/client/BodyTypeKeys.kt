/*
 * Holds one TypeInfo-typed attribute key, "BodyTypeAttributeKey", which HttpRequestBuilder uses
 * for the body type; if typeOf fails, the KType is null.
 */
package app.http.client

import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

object BodyTypeKeys {
    val bodyTypeKey = AttributeKey<TypeInfo>(
        "BodyTypeAttributeKey",
        TypeInfo(
            TypeInfo::class,
            try {
                typeOf<TypeInfo>()
            } catch (e: Throwable) {
                null
            }
        )
    )
}
