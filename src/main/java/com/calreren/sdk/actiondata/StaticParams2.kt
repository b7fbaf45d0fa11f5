/*
 * Immutable ActionData for a navigation target: scene id, content id, transition and pop count map
 * one-to-one onto boxConfig, boxData, transitionName and index, while params passes through and
 * defaults to null.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition
import app.serialization.ValueModel

data class StaticParams2(
    val destinationSceneId: SceneId?,
    val destinationContentId: ContentId?,
    val transition: JGOTransition?,
    val pop: Int?,
    override val params: ValueModel? = null,
) : ActionData {
    override val boxConfig get() = destinationSceneId
    override val boxData get() = destinationContentId
    override val transitionName get() = transition
    override val index get() = pop

    /**
     * Overrides the data-class default so the output reads StaticParams(...) and lists every
     * field.
     */
    override fun toString() =
        "StaticParams(destinationSceneId=$destinationSceneId, destinationContentId=$destinationContentId, " +
            "transition=$transition, pop=$pop, params=$params)"
}
