/*
 * Acts as an uncaught-exception handler that logs the throwable as fatal, reports an app-stop and
 * an app-crash event, flushes scene view data and saves the settings store. Only after that does
 * it pass the exception to handlerToRunAfter, and only when the crash happens on the main thread.
 * Crashes on other threads stop here, and so does every crash when no earlier handler was given.
 */
package com.calreren.android

import android.os.Build
import android.os.Looper
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.JGOReportEventType

class CrashHandler(
    val sdk: AppComponents,
    val handlerToRunAfter: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        sdk.run {
            val logger = infra.logger
            logger.reportError(e, severity = JGOLogger.ReportedError.Severity.FATAL)

            val reportSink = infra.reportSink
            reportSink.reportError(JGOReportEventType.APP_STOP, "exit application (crash) > ${e.message}")
            // Newlines, tabs and backslashes in the stack trace become spaces so the crash event
            // is a single line. CRLF is replaced before LF, so each CRLF becomes one space rather
            // than two.
            reportSink.reportError(JGOReportEventType.APP_CRASH, e.stackTraceToString().replace(
                oldValue = "\r\n",
                newValue = " "
            ).replace(
                oldValue = "\n",
                newValue = " "
            ).replace(
                oldValue = "\t",
                newValue = " "
            ).replace(
                oldValue = "\\",
                newValue = " "
            ))
            infra.sdkReporter.flushSceneView()
            (infra.persistentStore as SettingsStore2).saveAll()

            val handler = handlerToRunAfter
            // Looper.isCurrentThread is only available from API 23 (M); older versions compare the
            // current thread with the main looper's thread.
            val isMainThread = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().isCurrentThread
            } else {
                Thread.currentThread() == Looper.getMainLooper().thread
            }
            if (handler != null && isMainThread) {
                handler.uncaughtException(t, e)
            }
        }
    }
}
