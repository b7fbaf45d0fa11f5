package com.calreren.sdk.openkey

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

/*
 * Stand-in for the OpenKey module that JGOAndroidExtensions loads by this name; the module and the OpenKey lock it
 * opens are not part of the project. OPENKEY_UNLOCK unlocks a plain lock, which counts its unlocks.
 */
class JGOOpenKeyExtension : WebBridge {
    /** How often the lock was unlocked. */
    @Volatile
    var unlocks = 0
        private set

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun onWebMessage(map: Map<*, *>) = Unit

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.OPENKEY_UNLOCK -> object : SuspendActionRunner {
            override suspend fun run(context: JGOActionExecutionContext) {
                unlocks++
            }
        }
        else -> null
    }
}
