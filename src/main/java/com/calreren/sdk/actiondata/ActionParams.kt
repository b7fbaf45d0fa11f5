package com.calreren.sdk.actiondata

import app.serialization.ActionModel
import com.calreren.sdk.box.BaseBox

/**
 * The action that a box fires on an event of its own (a timer running out, ...), read from the
 * box's model; a model that names no known action fires nothing.
 */
class ActionParams private constructor(
    private val box: BaseBox,
    val parameters: ActionParameters?,
) {
    /** Queues the action on the scene's action queue, after the actions already waiting. */
    fun fire() {
        parameters?.let { box.boxContext.scene.context.fileSystem.enqueue(it) }
    }

    companion object {
        /** The action of [model], run from [box] for [causeType]. */
        fun create(box: BaseBox, model: ActionModel?, causeType: JGOCauseType): ActionParams =
            ActionParams(box, ActionParameters.createParameters(box, model, causeType))
    }
}
