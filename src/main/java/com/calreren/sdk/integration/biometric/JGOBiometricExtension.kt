package com.calreren.sdk.integration.biometric

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.JGOShareData

/**
 * Bridge with no embed and no share action, which ignores web messages.
 */
abstract class JGOBiometricExtension : WebBridge {
    companion object;

    /**
     * Action types outside the four biometric ones return null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.BIOMETRIC_STORE_CREDENTIALS -> BiometricStoreCredentialsAction(params, this)
        JGOActionType.BIOMETRIC_SUBMIT_CREDENTIALS -> BiometricSubmitCredentialsAction(params, this)
        JGOActionType.BIOMETRIC_RETRIEVE_CREDENTIALS -> BiometricRetrieveCredentialsAction(this)
        JGOActionType.BIOMETRIC_DELETE_CREDENTIALS -> BiometricDeleteCredentialsAction(this)
        else -> null
    }

    /**
     * Asks for the user's biometric, encrypts [credentials] under the device's key and keeps them (settings
     * biometric_stored_data and biometric_stored_iv); false when the prompt is cancelled or fails.
     */
    abstract suspend fun storeCredentials(credentials: String): Boolean

    /** Asks for the user's biometric and decrypts the kept credentials; null when none are kept or the prompt fails. */
    abstract suspend fun retrieveCredentials(): String?

    /** Forgets the kept credentials and their key. */
    abstract fun deleteCredentials()

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun onWebMessage(map: Map<*, *>) {
    }
}
