/*
 * Gathers what push handling needs (context, logger, task runner, sound holder, UI platform and
 * notification registry) and, when constructed, hands one PushEventObserver to each of three store
 * references.
 */
package com.calreren.sdk.android.notifications

import android.content.Context
import com.calreren.android.StoreHolder
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.tasks.TaskExecutor

@Suppress("DEPRECATION")
class JGOFirebaseMessaging internal constructor(
    val logger: ErrorLogger,
    syncState: SyncState,
    val appContext: Context,
    sdkReporter: SdkReporter,
    val soundHolder: CallbackRunnable,
    internal val taskRunner: TaskExecutor,
    val uiPlatform: AppViewModel,
    storeHolder: StoreHolder,
    val notificationManager: NotificationTagRegistry
) {
    init {
        // The kind tells the observer how to read values: 1 on the primary reference as a new push
        // token, 0 on the secondary as a Firebase RemoteMessage, 2 on the tertiary as a
        // deleted-messages report.
        storeHolder.primaryStoreRef.observe(PushEventObserver(this, 1))
        storeHolder.secondaryStoreRef.observe(PushEventObserver(this, 0))
        storeHolder.tertiaryStoreRef.observe(PushEventObserver(this, 2))
    }

    companion object
}
