/*
 * A DateOrTime variant carrying a set of individual date-time components.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.infra.`JGODateTimeFormat$DateTimeComponent` as DateComponent

data class Components(
    val components: Set<DateComponent>,
) : DateOrTime
