package com.calreren.sdk.util

import kotlinx.datetime.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * rawValue is read as milliseconds by timeUntil. Ordering and equality compare only rawValue.
 */
public class Duration2(public val rawValue: Long) : Comparable<Duration2> {
    override fun compareTo(other: Duration2): Int {
        return rawValue.compareTo(other.rawValue)
    }

    /**
     * Positive when other is later, e.g. from 1000 to 3500 gives 2.5s. Negative when other is
     * earlier.
     */
    public fun timeUntil(other: Duration2): kotlin.time.Duration =
        (other.rawValue - rawValue).toDuration(DurationUnit.MILLISECONDS)

    override fun equals(other: Any?): Boolean {
        if (other !is Duration2) return false
        return rawValue == other.rawValue
    }

    override fun hashCode(): Int = rawValue.hashCode()

    override fun toString(): String = Instant.fromEpochMilliseconds(rawValue).toString()
}

/** Reads this Long as milliseconds since the epoch. */
internal fun Long.toInstant2(): java.time.Instant = java.time.Instant.ofEpochMilli(this)

/** An instant in milliseconds since the epoch: the same value as Duration2. */
public typealias Instant = Duration2

public typealias InstantMillis = Duration2
