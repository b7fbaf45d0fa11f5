/*
 * Connects Keypr to the web bridge. getAction maps five Keypr action types to runner objects, each
 * given the action parameters and this extension, and those runners call back into the abstract
 * key operations that a subclass implements. emailFolio is the one concrete operation: it sends
 * the request through the client that the subclass supplies and then reports an event. No embed or
 * share action is offered, and web messages are ignored.
 */
package com.calreren.sdk.keypr

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.report.JGOReportEventType

abstract class JGOKeyprExtension : WebBridge {
    companion object {}

    /** Email address of the current account, used when the action supplies none. */
    abstract val accountEmail: String

    abstract suspend fun initializeKey(keyId: KeyprId)
    abstract suspend fun checkin(keyId: KeyprId)
    abstract suspend fun checkout(keyId: KeyprId)
    abstract suspend fun unlock(keyId: KeyprId)

    protected abstract suspend fun client(): KeyprClient
    protected abstract fun reportEvent(type: JGOReportEventType)

    /**
     * Passes the raw id string from keyId to the client, not the KeyprId itself. If the client
     * throws, the event report is skipped and the exception reaches the caller.
     */
    suspend fun emailFolio(keyId: KeyprId, email: String) {
        client().emailFolio(keyId.id, email)
        reportEvent(JGOReportEventType.APP_START)
    }

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getAction(params: ActionParameters): SuspendActionRunner? {
        return when (params.actionType) {
            JGOActionType.KEYPR_INIT_KEY -> KeyprInitKeyAction(params, keypr = this)
            JGOActionType.KEYPR_UNLOCK -> KeyprUnlockAction(params, keypr = this)
            JGOActionType.KEYPR_CHECKIN -> KeyprCheckinAction(params, keypr = this)
            JGOActionType.KEYPR_CHECKOUT -> KeyprCheckoutAction(params, keypr = this)
            JGOActionType.KEYPR_EMAIL_FOLIO -> KeyprEmailFolioAction(params, keypr = this)
            else -> null
        }
    }
    override fun onWebMessage(map: Map<*, *>) = Unit
    override fun getShareAction(): Function2<*, *, *>? = null
}
