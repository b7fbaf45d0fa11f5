/*
 * Checks the Wearable node client about once a minute until the calling coroutine is cancelled,
 * and sets watching to whether any connected node was reported. An ApiException counts as no node.
 * watch does not return while its coroutine is active.
 */
package com.calreren.android

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.Wearable
import com.calreren.sdk.infra.JGOLogger
import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.tasks.await
import com.calreren.sdk.infra.ErrorLogger

class JGOAndroidWatchMonitor {
    var watching: Boolean = false
        private set

    suspend fun watch(context: Context, logger: ErrorLogger) {
        while (coroutineContext.isActive) {
            watching = try {
                Wearable.getNodeClient(context).connectedNodes.await().isNotEmpty()
            } catch (e: ApiException) {
                false
            }
            // The first check runs at once and later ones follow a minute apart, so watching can
            // lag a change by up to a minute.
            delay(1.toDuration(DurationUnit.MINUTES))
        }
    }
}
