package app.util

import app.box.layout.SceneDataValue
import app.serialization.JGOValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition
import io.ktor.http.URLBuilder
import io.ktor.http.Url

/**
 * The helpers of this package under the object name some callers use.
 */
object CommonUtils {
    fun createTransition(
        scene: JGOSceneId,
        content: ContentId? = null,
        transition: JGOTransition? = null,
        params: JGOValueModel? = null,
    ): SceneDataValue = app.util.createTransition(scene, content, transition, params)

    fun parseUrl(urlString: String): Url = app.util.parseUrl(urlString)

    fun urlToBuilder(url: Url): URLBuilder = url.toBuilder()

    fun unwrapUnsigned(value: Any): Any = value.unwrapUnsigned()
}
