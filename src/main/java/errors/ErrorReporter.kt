package errors

import com.calreren.android.AppComponents
import com.calreren.sdk.infra.JGOLogger

/** Reports an error that its caller has handled to the app's logger. */
object ErrorReporter {
    fun report(error: Throwable) {
        AppComponents.instance?.infra?.logger?.reportError(error, JGOLogger.ReportedError.Severity.ERROR)
    }
}
