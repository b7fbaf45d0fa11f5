/*
 * Plugs Medallia into the web bridge. The only action it serves is MEDALLIA_SHOW_FORM, which
 * becomes a ShowFormAction that later calls back into the subclass's showForm. Embeds, share
 * actions and web messages are all left empty, so subclasses implement just showForm.
 */
package com.calreren.sdk.integration.medallia

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

internal abstract class JGOMedalliaExtension : WebBridge {
    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    /**
     * Any other action type yields null, so this bridge serves only this one action.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        MEDALLIA_SHOW_FORM -> ShowFormAction(params, this)
        else -> null
    }

    override fun onWebMessage(map: Map<*, *>) = Unit

    /** Shows the Medallia survey form [surveyId]. */
    abstract fun showForm(surveyId: String)
    companion object
}
