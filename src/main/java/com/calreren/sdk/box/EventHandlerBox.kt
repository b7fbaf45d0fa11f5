package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.network.models.JGOEventHandlerBoxModel

/**
 * A box with nothing to show that runs its action when the event its spec names happens while its
 * scene is on screen.
 */
class EventHandlerBox(parameters: BoxParameters) : BaseBox2(parameters) {
    /**
     * The event's action, or null when the spec has none or names an unknown action.
     */
    val params: ActionParameters? = ActionParameters.createParameters(
        this,
        (parameters.spec as JGOEventHandlerBoxModel).actionHandler,
        JGOCauseType.CT_EVENT,
    )
}
