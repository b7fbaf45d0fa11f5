package com.calreren.sdk.actiondata

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** This many [unit]s as a Duration, for the float-valued times that actions read. */
internal fun Float.toDuration(unit: DurationUnit): Duration = toDouble().toDuration(unit)
