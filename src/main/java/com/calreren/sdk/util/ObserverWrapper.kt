/*
 * Forwards observed data in one of two ways, chosen by kind. Kind 0 passes the first result to a
 * completion callback and cancels its timeout. Other kinds report an error event to Bugsnag with a
 * mapped severity. The constructor values are untyped and cast per kind, so a wrong pairing fails
 * with a cast exception only when data arrives.
 */
package com.calreren.sdk.util

import com.bugsnag.android.Severity
import com.calreren.android.SoundCompletionCallback
import com.calreren.app.JGOApplication
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.property.JGOProperty
import completion.CompletionGuard
import crash.ErrorReportCallback
import com.calreren.sdk.infra.JGOLogger.ReportedError.Severity as DiagnosticsEvent
import kotlin.jvm.internal.Ref

class ObserverWrapper(
    val target: Any,
    val kind: Int,
    val state: Any,
    val handler: Any,
) : Observer<Any> {
    override fun observe(data: Any) {
        when (kind) {
            0 -> {
                val thiz = target as CompletionGuard
                // Only the first delivery is forwarded; the pending timeout is cancelled
                if (CompletionGuard.completed.compareAndSet(thiz, 0, 1)) {
                    val timeout = state
                    val timeoutJob = timeout as Ref.ObjectRef<Subscription?>
                    // The reference may hold no timeout, and then nothing is cancelled.
                    timeoutJob.element?.cancel()
                    val onComplete = handler as SoundCompletionCallback
                    onComplete.invoke(data)
                }
            }
            else -> {
                val eventData = data as ReportedErrorEvent
                // Each level is reported one step lower, for example FATAL as ERROR, and CONTENT
                // events are dropped. A new enum value needs a branch here for this expression to
                // compile.
                val severity = when (eventData.severity) {
                    DiagnosticsEvent.FATAL -> Severity.ERROR
                    DiagnosticsEvent.ERROR -> Severity.WARNING
                    DiagnosticsEvent.WARNING -> Severity.INFO
                    DiagnosticsEvent.DEBUG -> Severity.INFO
                    DiagnosticsEvent.CONTENT -> return
                }
                val metadata = state as JGOProperty
                val application = handler as JGOApplication
                val contextMap = ErrorReportCallback(severity, metadata, application)
                val thiz = target as com.bugsnag.android.Client
                thiz.notify(eventData.throwable, contextMap)
            }
        }
    }
}
