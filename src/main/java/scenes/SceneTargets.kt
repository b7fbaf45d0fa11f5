package scenes

import app.box.layout.AttrValueType
import app.box.layout.SceneData
import com.calreren.sdk.actiondata.FormFieldValueWrapper
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import values.toSceneId

/**
 * The scene an action argument names, read as its text, or the first item of a [scene id,
 * content id] list (the tray actions' argument); null when it names none.
 */
fun NodeAttributeReader.targetSceneId(): JGOSceneId? =
    when (val value = getAttribute(AttrValueType.NULLABLE_NONE)) {
        is List<*> -> value.firstOrNull()?.let { FormFieldValueWrapper(it, null).toSceneId() }
        else -> toSceneId()
    }

/**
 * Whether this is the same scene as [sceneData] (same template and content); no scene is never
 * the same.
 */
fun SceneData?.isSameScene(sceneData: SceneData): Boolean =
    this != null && templateId == sceneData.templateId && contentId == sceneData.contentId

/**
 * Whether this id can name a scene to show, as [SceneTemplate.isValidSceneId] decides.
 */
fun JGOSceneId?.isValidSceneId(): Boolean = SceneTemplate.isValidSceneId(this)
