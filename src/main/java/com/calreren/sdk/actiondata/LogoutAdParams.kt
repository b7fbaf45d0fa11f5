package com.calreren.sdk.actiondata

import app.box.layout.SceneDataValue
import com.calreren.sdk.box.BaseBox
import values.toSceneId
import values.toStringValue

/**
 * The cause source of a LOGOUT action: the scene to show next is its first argument, the message
 * to show its second; the box and cause are those the action was run from.
 */
internal class LogoutAdParams(private val params: ActionParameters) : ActionCauseSource {
    override fun getCauseType(): JGOCauseType = params.causeType

    override fun getTargetNode(): BaseBox = params.box

    /** Null when the first argument names no scene, so the user state is cleared in full. */
    override fun getStyle(): SceneDataValue? =
        params.resolveValue(0).toSceneId()?.let { SceneDataValue(it, null, null, null) }

    override fun getLabel(): String? = params.resolveValue(1).toStringValue()
}
