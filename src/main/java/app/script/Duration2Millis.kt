package app.script

import com.calreren.sdk.util.Duration2

/** The instant as milliseconds since the epoch, in UTC. */
internal val Duration2.millisUtc: Long get() = rawValue

/** The instant as milliseconds since the epoch. */
internal val Duration2.epochMillis: Long get() = rawValue
