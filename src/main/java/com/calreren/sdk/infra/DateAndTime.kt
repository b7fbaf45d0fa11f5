/*
 * A DateOrTime variant giving separate granularities for date and time.
 */
package com.calreren.sdk.infra

data class DateAndTime(
    val date: `JGODateTimeFormat$LocaleFormat$Granularity`,
    val time: `JGODateTimeFormat$LocaleFormat$Granularity`,
) : DateOrTime
