package com.calreren.sdk.keypr

import com.calreren.android.ComponentHolder
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.report.JGOReportEventType
import com.keypr.sdk.KeyprException
import com.keypr.sdk.KeyprSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Keypr bridge on Android, over the Keypr SDK: each key operation is the SDK's call for the key's id, and a
 * refusal of the SDK reaches the actions as JGOKeyprError.
 */
class JGOKeyprAndroidExtension(holder: ComponentHolder) : JGOKeyprExtension() {
    private val infra: ExtensionContext = holder.infra

    override val accountEmail: String get() = KeyprSdk.accountEmail

    override suspend fun initializeKey(keyId: KeyprId) = keypr { KeyprSdk.setUpKey(keyId.id) }

    override suspend fun checkin(keyId: KeyprId) = keypr { KeyprSdk.checkIn(keyId.id) }

    override suspend fun checkout(keyId: KeyprId) = keypr { KeyprSdk.checkOut(keyId.id) }

    override suspend fun unlock(keyId: KeyprId) = keypr { KeyprSdk.unlock(keyId.id) }

    override suspend fun client(): KeyprClient = object : KeyprClient {
        override suspend fun emailFolio(keyId: String, email: String) = keypr { KeyprSdk.emailFolio(keyId, email) }
    }

    override fun reportEvent(type: JGOReportEventType) = infra.report.reportInfo(type, "Keypr")

    /** Runs the SDK's call off the main thread; its refusal becomes JGOKeyprError. */
    private suspend fun keypr(call: () -> Any) {
        withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: KeyprException) {
                infra.logger.logError(e)
                throw JGOKeyprError()
            }
        }
    }
}
