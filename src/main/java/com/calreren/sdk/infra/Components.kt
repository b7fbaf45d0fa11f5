package com.calreren.sdk.infra

/**
 * A DateOrTime described by an explicit set of date components.
 */
data class Components(
    val components: Set<DateComponent>,
) : DateOrTime
