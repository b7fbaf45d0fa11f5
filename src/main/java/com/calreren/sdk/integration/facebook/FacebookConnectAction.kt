/*
 * Starts Facebook login, asking for profile, friends and email read permissions. The action
 * returns once the login screen is launched, and the outcome reaches FacebookLoginCallback through
 * the callback manager that JGOAndroidFacebookExtension registers.
 */
package com.calreren.sdk.integration.facebook

import com.facebook.login.LoginManager
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import kotlinx.coroutines.withContext

internal class FacebookConnectAction(
    private val extension: JGOAndroidFacebookExtension
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // The login call runs on the context's scheduler dispatcher and needs a current activity;
        // the !! throws if none is set.
        withContext(context.taskScheduler.getDispatcher()) {
            LoginManager.getInstance().logInWithReadPermissions(
                extension.context.lifecycle.currentActivity!!,
                listOf(
                    "public_profile",
                    "user_friends",
                    "email"
                )
            )
        }
    }
}
