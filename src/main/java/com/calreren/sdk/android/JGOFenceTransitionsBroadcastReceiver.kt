/*
 * Hands each fence-transition broadcast, with its intent unchanged, to
 * JGOFenceTransitionsJobIntentService as queued work under job id 24, which every enqueueWork call
 * for that service must share.
 */
package com.calreren.sdk.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.calreren.sdk.location.fences.JGOFenceTransitionsJobIntentService

class JGOFenceTransitionsBroadcastReceiver : BroadcastReceiver() {
    companion object;
    override fun onReceive(context: Context, intent: Intent) {
        JobIntentService.enqueueWork(
            context,
            ComponentName(context, JGOFenceTransitionsJobIntentService::class.java),
            24,
            intent
        )
    }
}
