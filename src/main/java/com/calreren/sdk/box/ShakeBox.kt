package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.network.models.JGOActionBoxModel

/**
 * A box with nothing to show that runs its action when the device is shaken while its scene is on
 * screen.
 */
class ShakeBox(parameters: BoxParameters) : BaseBox2(parameters) {
    /**
     * The shake action, or null when the spec has none or names an unknown action.
     */
    val params: ActionParameters? = ActionParameters.createParameters(
        this,
        (parameters.spec as JGOActionBoxModel).actionHandler,
        JGOCauseType.CT_SHAKE,
    )

    val onShakeAction: ActionParameters? get() = params
}
