package diagnostics

import android.util.Log

private const val TAG = "JGO"

/** Writes this handled throwable to the platform log at WARN level. */
fun Throwable.logWarning() {
    Log.w(TAG, message, this)
}

/** Writes this handled throwable to the platform log at ERROR level. */
fun Throwable.logError() {
    Log.e(TAG, message, this)
}

/** Writes a caught exception that the caller recovers from to the platform log. */
fun recordException(e: Throwable) {
    e.logError()
}
