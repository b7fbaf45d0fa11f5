package app.script

import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.util.Duration2

/**
 * A script host that shows durations as text: the locale manager writes them in its current
 * locale's default date format through the [formatter].
 */
fun interface DurationDisplay {
    fun displayText(duration: Duration2, formatter: PhoneNumberService): String
}
