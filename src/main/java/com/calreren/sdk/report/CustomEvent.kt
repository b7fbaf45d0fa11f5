/*
 * A custom report event: an optional name plus a map of data values.
 */
package com.calreren.sdk.report

import com.calreren.sdk.util.ValueConverter

data class CustomEvent(
    val eventName: String?,
    val eventData: Map<String, Any?>,
) : ReportEvent {
    /**
     * Replaces the generated data-class toString.
     */
    override fun toString(): String =
        // eventData is printed as JSON
        "Custom(eventName=$eventName, eventData=${ValueConverter.toJsonString(eventData)})"
}
