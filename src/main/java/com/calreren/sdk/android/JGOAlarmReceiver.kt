/*
 * Handles alarm broadcasts by looking up the app-wide components and calling the SDK alarm
 * manager's onAlarm, so SDK initialisation must come first.
 */
package com.calreren.sdk.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calreren.android.AppComponents

/**
 * Receives alarm broadcasts and forwards them to the SDK's alarm manager.
 */
public class JGOAlarmReceiver : BroadcastReceiver() {
    companion object;

    override fun onReceive(context: Context, intent: Intent) {
        val components = try {
            AppComponents.instance!!
        } catch (e: NullPointerException) {
            // Turns the missing-instance NullPointerException into a clearer error.
            throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
        }
        components.sdk.alarmManager.onAlarm()
    }
}
