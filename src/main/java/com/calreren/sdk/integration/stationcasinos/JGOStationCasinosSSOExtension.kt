/*
 * Carries single sign-on results from a web view into three instance variables: an SSO token, a
 * refresh token and a flag asking for the SSO web view to close. onWebMessage picks a branch by
 * the message's "key". SSO_1008 clears all three, SSO_1000 sets the close flag from the payload's
 * success, and SSO_1002 stores tokens from the payload's data. Session reset and clear signals
 * also clear them. It offers no action, embed or share action.
 */
package com.calreren.sdk.integration.stationcasinos

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.util.observe

internal class JGOStationCasinosSSOExtension(extensionCtx: ExtensionContext) : WebBridge {
    /**
     * Holds the authToken from an SSO_1002 payload, or its plain token when no usable authToken
     * came.
     */
    private val ssoToken = extensionCtx.variableRepository.createInstanceVariable(
        "station_casinos_sso_token",
        StringType,
        initialValue = null
    )
    private val ssoRefreshToken = extensionCtx.variableRepository.createInstanceVariable(
        "station_casinos_sso_refresh_token",
        StringType,
        initialValue = null
    )
    private val closeSsoWebview = extensionCtx.variableRepository.createInstanceVariable(
        "station_casinos_close_sso_webview",
        BooleanType,
        initialValue = false
    )

    /**
     * The variable is not kept in a field, as nothing here changes it after creation.
     */
    init {
        extensionCtx.variableRepository.createInstanceVariable(
            "station_casinos_sso_supported",
            BooleanType,
            initialValue = true
        )
    }

    init {
        extensionCtx.session.resetSignal.observe { clearSso() }
        extensionCtx.session.clearSignal.observe { clearSso() }
    }

    /**
     * Sets each variable back to its initial value, exactly as the SSO_1008 message does.
     */
    private fun clearSso() {
        ssoToken.setValue(null)
        ssoRefreshToken.setValue(null)
        closeSsoWebview.setValue(false)
    }

    override fun onWebMessage(message: Map<*, *>) {
        val map = message as LinkedHashMap<String, Any?>
        val key = map["key"]
        if (key == "SSO_1008") {
            clearSso()
        } else if (key == "SSO_1000") {
            // A missing or non-map value, or no success entry, yields false, and that false is
            // written too, so the flag is cleared rather than left as it was.
            closeSsoWebview.update(map["value"].toMap()?.get("success").toBoolean(), true, true)
        } else if (key == "SSO_1002") {
            (map["value"].toMap())?.let {
                // An unsuccessful or non-map payload leaves every token untouched.
                if (it["success"].toBoolean()) {
                    val token = it["data"].toMap()?.get("token")?.toString()
                    val refreshToken = it["data"].toMap()?.get("refreshToken")?.toString()
                    val valueReceived = it["data"].toMap()?.get("authToken")?.toString()
                    // Both tests together mean the authToken is present and not blank.
                    if (valueReceived != null && valueReceived.isNullOrBlank()
                            .not()
                    ) ssoToken.update(valueReceived, true, true)
                    // A non-blank refresh token is stored whichever token wins.
                    if (refreshToken != null && !refreshToken.isBlank()) ssoRefreshToken.update(refreshToken, true, true)
                    // The plain token is only a fallback when no auth token arrived
                    if (
                        (valueReceived != null && valueReceived.isNullOrBlank().not()).not() &&
                        token != null && !token.isBlank()
                    ) {
                        // With data {authToken: "", token: "t"} this stores "t". With authToken
                        // "a" the token is ignored. If both are blank, the old value stays.
                        ssoToken.update(token, true, true)
                    }
                }
            }
        }
    }

    /**
     * No action is provided for any parameters.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = null

    override suspend fun getEmbed(type: EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    companion object
}

/** Sets the value; the flags force the update and stamp the update time. */
private fun Variable.update(value: Any?, isForcedUpdate: Boolean, updateLastUpdated: Boolean) =
    updateValue(value, isForcedUpdate, updateLastUpdated)

/** This value as a map, or null when it is none. */
private fun Any?.toMap(): Map<String, Any?>? = ValueConverter.toMap(this)

/** This value as a boolean; false when it is none. */
private fun Any?.toBoolean(): Boolean = ValueConverter.toBoolean(this)
