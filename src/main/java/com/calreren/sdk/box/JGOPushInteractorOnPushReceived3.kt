package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.ui.Confirm
import app.util.CommonUtils

private suspend fun JGOPushInteractor.confirmAndOpen(pushMessage: PushMessage) {
    // Navigation happens only when the user picks "View"; "Close" leaves the current scene.
    if (navigator.await(Confirm(pushMessage.message, "View", "Close", null))) {
        storage.dispatch(
            JGOActionType.REPLACE_ROOT_SCENE,
            NavigateAction(
                causeType = JGOCauseType.CT_PUSH,
                cause = CommonUtils.createTransition(pushMessage.sceneId, pushMessage.contentId),
                smsKeyword = pushMessage.smsKeyword
            )
        )
    }
}
