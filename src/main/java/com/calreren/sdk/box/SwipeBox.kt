package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.network.models.JGOSwipeBoxModel

/**
 * A box with nothing to show that runs an action when the user swipes left or right on its scene.
 */
class SwipeBox(parameters: BoxParameters) : BaseBox2(parameters) {
    /**
     * The swipe-left action, or null when the spec has none or names an unknown action.
     */
    val params: ActionParameters? = ActionParameters.createParameters(
        this,
        (parameters.spec as JGOSwipeBoxModel).swipeLeftActionHandler,
        JGOCauseType.CT_SWIPE_LEFT,
    )

    /**
     * The swipe-right action, or null when the spec has none or names an unknown action.
     */
    val invoke: ActionParameters? = ActionParameters.createParameters(
        this,
        (parameters.spec as JGOSwipeBoxModel).swipeRightActionHandler,
        JGOCauseType.CT_SWIPE_RIGHT,
    )
}
