/*
 * Adapts ActionParameters to ActionNodeSource: layout and metrics come from the CONTENT_ID and
 * SCENE_ID slots, and targetNode comes from raw slot 3 converted to a box, each re-read on every
 * access.
 */
package com.calreren.sdk.actiondata

import values.toBox
import values.toContentId
import values.toSceneId
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId

internal data class DynamicParams(val params: ActionParameters): ActionNodeSource {
    override val layout: ContentId? get() =
        params.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.CONTENT_ID).toContentId()
    override val metrics: SceneId? get() =
        params.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.SCENE_ID).toSceneId()
    override val targetNode: BaseBox? get() =
        params.resolveValue(3).toBox()
}
