package app.script

import com.calreren.sdk.util.Duration2

/**
 * A script host that shows durations as text: the locale manager writes them in its current
 * locale's default date format through the [formatter] (the phone number service, which formats
 * dates for display too).
 */
fun interface DurationDisplay {
    fun displayText(duration: Duration2, formatter: Any): String
}
