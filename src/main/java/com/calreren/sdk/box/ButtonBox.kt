package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.network.models.JGOActionBoxModel
import com.calreren.sdk.ui.UiElementC
import com.calreren.sdk.ui.UiTarget

class ButtonBox(parameters: BoxParameters) : BaseBox2(parameters), UiElementC {
    /**
     * The spec must be a JGOActionBoxModel or the cast throws; the button-press cause is only the
     * default.
     */
    val action = ActionParameters.createParameters(
        sourceBox = this,
        model = (parameters.spec as JGOActionBoxModel).actionHandler,
        causeType = JGOCauseType.CT_BUTTON_PRESS
    )

    /** The button's press action. */
    val params: ActionParameters? get() = action

    override fun addListener(view: UiTarget) {
        super.addListener(view)
    }

    /** No view of its own, but its layer takes the back press while it is visible (renderBackHandlerLayer). */
    override fun toBoxItem(): com.calreren.sdk.ui.BoxItem? = this
}
