package navigation

import app.box.layout.SceneDataValue
import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

/**
 * A scene to navigate to, named by its template and content, shown with [sceneTransition] and
 * given [source] as its parameters.
 */
fun SceneDataValueInfo(
    templateId: JGOSceneId?,
    contentId: ContentId?,
    sceneTransition: JGOTransition? = null,
    source: ValueModel? = null,
): SceneDataValue = SceneDataValue(templateId, contentId, sceneTransition, source)
