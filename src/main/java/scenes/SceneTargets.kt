package scenes

import app.box.layout.SceneData
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import values.toSceneId

/**
 * The scene an action argument names, read as its text; null when it names none.
 */
fun NodeAttributeReader.targetSceneId(): JGOSceneId? = toSceneId()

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
