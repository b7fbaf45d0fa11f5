package app.util

import app.box.layout.SceneDataValue
import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

fun createTransition(
    scene: JGOSceneId,
    content: ContentId? = null,
    transition: JGOTransition? = null,
    params: ValueModel? = null,
): SceneDataValue {
    return SceneDataValue(scene, content, transition, params)
}
