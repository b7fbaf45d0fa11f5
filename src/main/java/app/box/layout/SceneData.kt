package app.box.layout

import app.serialization.JGOValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

interface SceneData {
    val params: JGOValueModel?

    val contentId: ContentId?

    val transition: JGOTransition?

    val templateId: JGOSceneId?

    /**
     * The template id, followed by "/" and the content id when there is one; null without a
     * template.
     */
    val key: String?
        get() = templateId?.let { template -> contentId?.let { "$template/$it" } ?: template.value }

    /**
     * Scene comparison separate from equals: the same template and content, whatever the
     * transition and params.
     */
    fun isSameScene(sceneData: SceneData?): Boolean =
        sceneData != null && templateId == sceneData.templateId && contentId == sceneData.contentId
}
