package com.calreren.sdk.android

import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.report.JGOReportUploader

/**
 * What the repeating background alarm (every 7 hours, see StartupDispatcher kind 1) runs: the
 * reports stored meanwhile are uploaded.
 */
internal class SdkAlarms(private val uploader: JGOReportUploader) {
    fun onAlarm() = uploader.launchUpload()
}

/** The handler of the background alarm that [JGOAlarmReceiver] forwards to. */
internal val AppDependencies.alarmManager: SdkAlarms
    get() = SdkAlarms(reportUploader)
