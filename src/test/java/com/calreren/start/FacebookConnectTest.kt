package com.calreren.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The Graph requests the Facebook SDK sends, kept here instead of going to Facebook's servers. */
private val sentGraphRequests = CopyOnWriteArrayList<GraphRequest>()

/** Keeps each Graph request that the SDK sends; its task is handed back unrun. */
@Implements(GraphRequest::class)
class SentGraphRequest {
    @RealObject
    lateinit var request: GraphRequest

    @Implementation
    fun executeAsync(): GraphRequestAsyncTask {
        sentGraphRequests.add(request)
        return GraphRequestAsyncTask(request)
    }
}

/**
 * M15 on stubs/backend/facebook: FACEBOOK_CONNECT (the Facebook extension's action) starts the Facebook
 * SDK's login for public_profile, user_friends and email; once the login's activity hands back a token, the Graph
 * request for /me (id, name, email) goes out with it; a cancelled login asks for nothing, and the next login's
 * token makes the next request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SentGraphRequest::class])
class FacebookConnectTest {
    @Test
    fun connectLogsInAndAsksForTheUser() {
        // Granted at install on a device; the Facebook SDK checks it before it logs in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        runApp(File("stubs/backend/facebook")) { _, activity ->
            val shadow = shadowOf(activity)
            /** Presses Connect and hands the login activity's answer back: a token for [user], or cancelled. */
            fun connect(user: String?): LoginClient.Request {
                tap(activity.window.decorView, "Connect")
                val started = awaitValue { shadow.nextStartedActivityForResult }.intent
                assertEquals("com.facebook.FacebookActivity", started.component!!.className)
                @Suppress("DEPRECATION")
                val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
                val result = if (user == null) LoginClient.Result.createCancelResult(request, "closed") else LoginClient.Result.createTokenResult(
                    request,
                    AccessToken("token-$user", FacebookSdk.getApplicationId(), user, request.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null),
                )
                shadow.receiveResult(started, if (user == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, result))
                return request
            }
            fun meRequests() = sentGraphRequests.filter { it.parameters.getString("fields") == "id,name,email" }

            // The SDK adds openid to the permissions it is asked for.
            assertEquals(setOf("openid", "public_profile", "user_friends", "email"), connect("ada").permissions)
            val me = awaitValue { meRequests().firstOrNull() }
            assertEquals("me", me.graphPath)
            assertEquals("token-ada", me.accessToken!!.token)

            connect(null)
            connect("bob")
            assertEquals(listOf("token-ada", "token-bob"), awaitValue { meRequests().takeIf { it.size == 2 } }.map { it.accessToken!!.token })
        }
    }
}
