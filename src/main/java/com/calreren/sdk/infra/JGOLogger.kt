package com.calreren.sdk.infra

import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.Observer

/**
 * Passes reported errors and navigation breadcrumbs on to the given observers.
 * Socket and server errors from the network are not passed on.
 */
class JGOLogger internal constructor(
    private val errorObserver: Observer<ReportedErrorEvent>?,
    internal val breadcrumbObserver: Observer<BreadcrumbEvent>?,
) {
    internal fun reportError(
        error: Throwable,
        severity: ReportedError.Severity
    ) {
        // WARNING and FATAL share ERROR's log level with ERROR itself, and CONTENT maps to
        // VERBOSE.
        val logLevel = when (severity) {
            ReportedError.Severity.DEBUG -> {
                JGOLogLevel.DEBUG
            }

            ReportedError.Severity.CONTENT -> {
                JGOLogLevel.VERBOSE
            }

            else -> {
                JGOLogLevel.ERROR
            }
        }
        // Logging comes before filtering, so socket and server errors still reach the local log
        // call.
        logMessage(error.toString(), level = logLevel)
        // Socket and server network errors stop here. Other throwables, including other
        // JGONetworkError kinds, reach errorObserver.
        val filteredError = when {
            (error as? JGONetworkError)?.isSocketError == true -> null
            (error as? JGONetworkError)?.isServerError == true -> null
            else -> error
        } ?: return
        errorObserver?.observe(
            value = ReportedErrorEvent(
                throwable = filteredError,
                severity = severity
            )
        )
    }

    /**
     * Local log output of [message] at VERBOSE level.
     */
    fun v(message: String) {
        log(JGOLogLevel.VERBOSE) { message }
    }

    /**
     * Local log output of [message] at DEBUG level.
     */
    fun d(message: String) {
        log(JGOLogLevel.DEBUG) { message }
    }

    /**
     * Local log output of [message] at [level].
     */
    fun log(level: JGOLogLevel, message: () -> String) {
        // A message may read a value that fails, such as an action's argument: it logs that failure instead of
        // throwing it out of the caller's catch or finally.
        logMessage(try { message() } catch (e: RuntimeException) { e.toString() }, level = level)
    }

    /**
     * Local log output of [message] at [level] under [logTag].
     */
    fun log(level: JGOLogLevel, logTag: String, message: () -> String) {
        logMessage(message(), logTag, level)
    }

    /**
     * Reports [error] at ERROR severity, as the companion's logError does for a given logger.
     */
    fun logError(error: Throwable) {
        reportError(error, ReportedError.Severity.ERROR)
    }

    /**
     * Local log output of a handled [error] at ERROR level; it is not reported.
     */
    fun logException(error: Throwable) {
        log(JGOLogLevel.ERROR) { error.stackTraceToString() }
    }

    internal companion object {
        /**
         * Local log output at the given [level]; it currently writes nothing.
         */
        internal fun logMessage(
            error: String,
            @Suppress("UNUSED_PARAMETER") logTag: String? = null,
            level: JGOLogLevel = JGOLogLevel.VERBOSE
        ) {
        }


        /**
         * Sends the given [error] to the error reporting service
         */
        internal fun logError(
            logger: JGOLogger,
            error: Throwable
        ) {
            // Always reported at ERROR severity, so it reaches errorObserver unless filtered as a
            // network error.
            logger.reportError(error, ReportedError.Severity.ERROR)
        }

        /**
         * Local log output of [message] under [logTag]; Java callers without a logger pass null.
         */
        @JvmStatic
        fun log(@Suppress("UNUSED_PARAMETER") logger: JGOLogger?, logTag: String, message: () -> String) {
            logMessage(message(), logTag)
        }

        /**
         * Local log output of [message] at [level], for callers that hold no logger.
         */
        internal fun verbose(level: JGOLogLevel, message: String) {
            logMessage(message, level = level)
        }

        internal fun logVerbose(
            logger: JGOLogger,
            error: String,
           request: () -> String
        ) {
            // This goes only to the local log at VERBOSE, never to errorObserver.
            logMessage(error, level = JGOLogLevel.VERBOSE)
        }
    }

    /**
     * Holds the severity levels of reported errors
     */
    interface ReportedError {
        enum class Severity {
            DEBUG,
            WARNING,
            ERROR,
            FATAL,
            CONTENT
        }
    }

    /**
     * Holds the kinds of breadcrumbs
     */
    interface Breadcrumb {
        enum class Type {
            NAVIGATION,
            HTTP,
            USER,
            STATE,
            DEFAULT
        }
    }
}
