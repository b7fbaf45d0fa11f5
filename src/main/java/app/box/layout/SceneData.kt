package app.box.layout

import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

/**
 * A scene to show: its template, content, transition and parameters.
 */
interface SceneData {
    val templateId: JGOSceneId?
    val contentId: ContentId?
    val transition: JGOTransition?
    val params: ValueModel?

    /**
     * Names the scene in reports: the template id, then "/" and the content id when there is one;
     * null without a template.
     */
    val key: String?
        get() = templateId?.let { template -> contentId?.let { "${template.value}/$it" } ?: template.value }

    /**
     * Scene comparison separate from equals: the same template with the same content, whatever
     * the transition and parameters.
     */
    fun isSameScene(sceneData: SceneData): Boolean =
        templateId == sceneData.templateId && contentId == sceneData.contentId
}
