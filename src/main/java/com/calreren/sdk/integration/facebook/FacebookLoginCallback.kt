/*
 * Receives the Facebook login outcome, registered by JGOAndroidFacebookExtension. On success it
 * logs the event and sends an asynchronous Graph "me" request with the new access token, asking
 * for the id, name and email fields; cancel and error are ignored.
 */
package com.calreren.sdk.integration.facebook

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.calreren.sdk.report.JGOReportEventType

internal class FacebookLoginCallback(
    private val extension: JGOAndroidFacebookExtension
) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        extension.context.infra.logger.d(
            JGOReportEventType.FACEBOOK_CONNECT,
            "successfully logged into facebook, let get user email..."
        )
        val accessToken: AccessToken? = loginResult.accessToken
        val request: GraphRequest =
            GraphRequest.newMeRequest(
                accessToken
            ) { _, _ ->

            }

        val parameters: Bundle = Bundle()
        // The Graph request returns only the fields named in the "fields" parameter, so these
        // three names decide what the response holds.
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onCancel() {}

    override fun onError(e: FacebookException) {

    }
}
