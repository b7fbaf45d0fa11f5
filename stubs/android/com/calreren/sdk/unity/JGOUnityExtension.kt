package com.calreren.sdk.unity

import android.content.Intent
import com.calreren.android.ComponentHolder
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.unity3d.player.UnityPlayerActivity

/*
 * Stand-in for the Unity module that JGOAndroidExtensions loads by this name; the module and its engine are not part
 * of the project (a property build that has a game adds them). UNITY opens the Unity player over the current
 * activity; the player is an empty activity.
 */
class JGOUnityExtension(private val context: ComponentHolder) : WebBridge {
    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun onWebMessage(map: Map<*, *>) = Unit

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.UNITY -> object : SuspendActionRunner {
            override suspend fun run(context: JGOActionExecutionContext) {
                val activity = this@JGOUnityExtension.context.lifecycle.currentActivity ?: return
                activity.runOnUiThread { activity.startActivity(Intent(activity, UnityPlayerActivity::class.java)) }
            }
        }
        else -> null
    }
}
