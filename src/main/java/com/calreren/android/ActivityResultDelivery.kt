package com.calreren.android

import androidx.activity.result.ActivityResult
import kotlinx.coroutines.delay
import kotlin.coroutines.resume

/**
 * Waits until the SDK reports it is ready, then hands [value] to the
 * continuation pending on [host], if there is one.
 */
class ActivityResultDelivery(
    private val host: JGOAndroidActivityInteractor,
    private val value: ActivityResult
) {
    suspend fun deliver() {
        while (true) {
            // A null AppComponents.instance surfaces as the NullPointerException from !!, rethrown
            // naming the setup call required first.
            val components = try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            if (components.infra.permissionPrompts.isReady) break
            // poll until the permission prompts report ready
            delay(25)
        }

        // Read and cleared under the lock, so at most one delivery resumes the continuation; later
        // calls get null.
        val f = host.withTaskScopeLockSuspend {
            try {
                val ret = host.pendingResult
                host.pendingResult = null
                return@withTaskScopeLockSuspend ret
            } finally {
                host.pendingResult = null
            }
        }
        f?.resume(value)
    }
}
