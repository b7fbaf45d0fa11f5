/*
 * Handles uncaught failures of executor tasks: cancellations are ignored, and any other throwable
 * goes to the executor's logger as fatal. TaskExecutor adds this handler to the context of every
 * coroutine it launches.
 */
package com.calreren.sdk.ui.tasks

import com.calreren.sdk.infra.JGOLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class TaskExceptionHandler(val executor: TaskExecutor) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is CancellationException) {
            return
        }

        executor.logger.reportError(exception, JGOLogger.ReportedError.Severity.FATAL)
    }
}
