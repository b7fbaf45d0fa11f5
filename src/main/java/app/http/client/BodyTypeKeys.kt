package app.http.client

import io.ktor.util.AttributeKey
import kotlin.reflect.typeOf

object BodyTypeKeys {
    /**
     * A failing typeOf leaves the type info null so that loading this object cannot fail.
     */
    val bodyTypeKey = AttributeKey<k6.a_2>(
        "BodyTypeAttributeKey",
        k6.a_2(
            k6.a_2::class,
            try {
                typeOf<k6.a_2>()
            } catch (e: Throwable) {
                null
            }
        )
    )
}
