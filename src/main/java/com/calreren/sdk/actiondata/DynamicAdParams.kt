/*
 * Adapts an ActionParameters list to ActionData by reading the slots named in
 * JGOADReplaceRootScene's ParamIndex. Every member is a getter, so each access resolves and
 * converts the raw value again, with no caching.
 */
package com.calreren.sdk.actiondata

import values.decodeAs
import values.toContentId
import values.toIntValue
import values.toSceneId
import values.toStringValue
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.box.params.JGOTransition.Companion.toTransition
import app.box.layout.AttrValueType
import app.serialization.ValueModel

internal data class DynamicAdParams(val adParams: ActionParameters): ActionData {
    /**
     * The TRANSITION slot is read as a string and converted by toTransition.
     */
    override val transitionName: JGOTransition? get() {
        val transStr = adParams.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.TRANSITION)
            .toStringValue()
        return transStr.toTransition()
    }
    override val params: ValueModel? get() {
        // A value that decodes to null gives null params; any other value is wrapped in a
        // ValueModel.
        val dynamicValue = adParams.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.PARAMS)
            .decodeAs(AttrValueType.NULLABLE_NONE)

        return dynamicValue?.let(::ValueModel)
    }
    override val boxData: ContentId? get() =
        adParams.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.CONTENT_ID).toContentId()
    override val boxConfig: SceneId? get() =
        adParams.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.SCENE_ID).toSceneId()
    /**
     * The index is read from the POP slot as an Int.
     */
    override val index: Int? get() =
        adParams.resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.POP).toIntValue()

    override fun toString(): String = "DynamicParams(adParams=$adParams)"
}
