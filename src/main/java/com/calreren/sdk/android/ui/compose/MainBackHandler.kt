package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateBackAction
import com.calreren.sdk.infra.AppSceneStack

/**
 * The main layout's back handler: with more than one scene stacked a back action is queued, and
 * on the last scene the activity finishes.
 */
internal class MainBackHandler(private val layout: JGOMainComposeLayout) : () -> Unit {
    override fun invoke() {
        val monitor = layout.uiState.eventSource
        if ((monitor.host as AppSceneStack).scenes.size > 1) {
            monitor.handler.enqueueAction(
                JGOActionType.NAVIGATE_BACK,
                NavigateBackAction(null, JGOCauseType.CT_BUTTON_PRESS),
            )
        } else {
            layout.activity.finish()
        }
    }
}
