/*
 * Links the Facebook SDK to the web bridge for login and link sharing. One CallbackManager is
 * shared: the constructor registers the login callback on it and forwards every activity result to
 * it, so login and share dialogs both get their outcome from the same feed. getAction answers only
 * FACEBOOK_CONNECT, and getShareAction exposes doShareFacebook, which suspends until the share
 * dialog reports back.
 */
package com.calreren.sdk.integration.facebook

import com.calreren.sdk.actiondata.JGOActionType.*
import android.net.Uri
import androidx.annotation.Keep
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.calreren.android.ComponentHolder
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.android.ui.ActivityResult2
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.infra.checkMessage
import com.calreren.sdk.ui.JGOShareData
import kotlin.coroutines.suspendCoroutine

@Keep
class JGOAndroidFacebookExtension(
    internal val context: ComponentHolder,
) : WebBridge {
    companion object {
        private const val TAG = "JGOAndroidFacebookExtension"

        /** Hands an activity result to the extension's callback manager (login and share). */
        fun handleLoginResult(extension: JGOAndroidFacebookExtension, event: ActivityResult2) =
            extension.onActivityResult(event)
    }

    /**
     * Declared before init so it already exists when the login callback and the activity-result
     * observer are set up.
     */
    private val callbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(
            callbackManager,
            FacebookLoginCallback(this@JGOAndroidFacebookExtension)
        )

        // Without this observer the SDK never sees the results of its login and share activities,
        // so no callback would fire.
        context.lifecycle.activityResults.addObserver<ActivityResult2> { onActivityResult(it) }
    }

    private fun onActivityResult(event: ActivityResult2) {
        callbackManager.onActivityResult(event.requestCode, event.resultCode, event.data)
    }

    private val logger get() = context.infra.logger

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        FACEBOOK_CONNECT -> FacebookConnectAction(this@JGOAndroidFacebookExtension)
        else -> null
    }

    override suspend fun getEmbed(type: EmbedType): Any? {
        return null
    }

    /**
     * The reference is a suspend function of one argument, which can be invoked as a Function2
     * whose second argument is the Continuation.
     */
    override fun getShareAction(): Function2<*, *, *>? = ::doShareFacebook as Function2<*, *, *>

    override fun onWebMessage(map: Map<*, *>) {
        checkMessage(map)
    }

    suspend fun doShareFacebook(data: JGOShareData) {
        val shareQuote = data.description
        val shareUrl = data.storeUrl
        val shareUri: Uri = Uri.parse(shareUrl)
        val shareImageUrl = data.imageUrl

        val shareLinkContent = ShareLinkContent.Builder()
            .setQuote(shareQuote?.takeIf { it.isNotEmpty() } ?: "")
            .setRef("ref")
            .setContentUrl(shareImageUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: shareUri)
            .build()

        val activity = context.lifecycle.currentActivity
        // With no current activity nothing is shown and the call returns at once; otherwise the
        // coroutine waits until ShareCallback resumes it.
        if (activity != null) {
            suspendCoroutine<Unit> { continuation ->
                val callback = ShareCallback(continuation)

                val shareDialog = ShareDialog(activity)
                shareDialog.registerCallback(callbackManager, callback)
                shareDialog.show(shareLinkContent)
            }
        }
    }
}
