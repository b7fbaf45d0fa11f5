/*
 * Holds a fixed destination scene id, content id and target include box, and exposes them through
 * ActionNodeSource as metrics, layout and targetNode.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId

internal data class StaticParams(
    val destinationSceneId: SceneId?,
    val destinationContentId: ContentId?,
    val targetBox: IncludeBox?
): ActionNodeSource {
    override val layout: ContentId? get() = destinationContentId
    override val metrics: SceneId? get() = destinationSceneId
    override val targetNode: BaseBox? get() = targetBox
}
