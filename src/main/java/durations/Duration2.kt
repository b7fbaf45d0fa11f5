@file:JvmName("Duration2")

package durations

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit

/**
 * [rawDuration] in [unit], for Java callers: a kotlin.time.Duration reaches Java as its raw Long,
 * nanoseconds shifted left by one, or milliseconds shifted left by one plus one.
 */
fun toDouble(rawDuration: Long, unit: DurationUnit): Double {
    val value = rawDuration shr 1
    val duration = if (rawDuration and 1L == 0L) value.nanoseconds else value.milliseconds
    return duration.toDouble(unit)
}
