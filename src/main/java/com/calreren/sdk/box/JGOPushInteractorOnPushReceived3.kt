/*
 * Handles the foreground part of a push that names a scene. The invoke lambda calls
 * confirmAndOpen, which shows a confirmation prompt through the navigator. Only when the user
 * accepts does it dispatch a root-scene replacement built from the push's scene, content and
 * keyword.
 */
package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.box.PushNavigation as CommonUtils

private suspend fun JGOPushInteractor.confirmAndOpen(pushMessage: PushMessage) {
    // Requires non-null message text, since the !! throws otherwise; a declined prompt leaves
    // navigation untouched.
    if (navigator.await(Confirm(pushMessage.message!!, "View", "Close", null))) {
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

/** The foreground part of a push that names a scene: asks the user, then opens the scene. */
internal class `JGOPushInteractor$onPushReceived$1$3`(
    private val interactor: JGOPushInteractor,
    private val message: PushMessage,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = interactor.confirmAndOpen(message)
}
