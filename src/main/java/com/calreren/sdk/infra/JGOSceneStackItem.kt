/*
 * Represents one serializable entry of a scene stack. It carries the SceneData fields plus a
 * mutable map of saved instance-state strings, which is carried over when the entry is built from
 * another stack item.
 */
package com.calreren.sdk.infra

import app.box.layout.SceneData
import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition
import kotlinx.serialization.Serializable

@Serializable
class JGOSceneStackItem(
    override val templateId: SceneId?,
    override val contentId: ContentId? = null,
    override val transition: JGOTransition? = null,
    override val params: ValueModel? = null,
    val savedInstanceState: MutableMap<String, String> = mutableMapOf()
) : SceneData {
    /**
     * Copies the four SceneData fields. When the source is already a stack item, its
     * savedInstanceState map is reused by reference, so both items share one map.
     */
    constructor(sceneData: SceneData) : this(
        templateId = sceneData.templateId,
        contentId = sceneData.contentId,
        transition = sceneData.transition,
        params = sceneData.params,
        savedInstanceState = (sceneData as? JGOSceneStackItem)?.savedInstanceState ?: mutableMapOf()
    )

    /**
     * Leaves params out of the text.
     */
    override fun toString(): String =
        "JGOSceneStackItem(templateId=$templateId, contentId=$contentId, transition=$transition, savedInstanceState=$savedInstanceState)"
}
