/*
 * Forwards Firebase Cloud Messaging callbacks (received messages, new tokens, deleted-message
 * notices) unchanged into the matching stores of the shared AppComponents page store holder.
 * AppComponents.instance must already be set, which JGOSDKDelegate's init does.
 */
package com.calreren.sdk

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calreren.android.AppComponents
import com.calreren.android.StoreHolder

class JGOPushIntentService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        getPushComponent().beforePageStore.emit(message)
    }

    override fun onNewToken(token: String) {
        getPushComponent().onNewTokenFirebaseStore.emit(token)
    }

    override fun onDeletedMessages() {
        getPushComponent().onDeletedMessagesFirebaseStore.emit(Unit)
    }

    companion object {
        private fun getPushComponent(): StoreHolder {
            try {
                return AppComponents.instance!!.pageStore
            } catch (e: NullPointerException) {
                // A null instance fails the !! as a NullPointerException, which is rethrown here
                // with a setup hint.
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
        }
    }
}
