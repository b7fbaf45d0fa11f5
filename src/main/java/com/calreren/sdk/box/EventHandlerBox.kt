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

    private val subscription = ItemHolder(this)

    /** From its scene's showing on, the box hears the events published on the content event bus. */
    override fun onShown() {
        super.onShown()
        boxContext.scene.services.gestures.subscribe(subscription)
    }

    override fun onDispose() {
        boxContext.scene.services.gestures.unsubscribe(subscription)
        super.onDispose()
    }
}
