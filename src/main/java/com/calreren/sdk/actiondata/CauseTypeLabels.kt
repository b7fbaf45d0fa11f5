package com.calreren.sdk.actiondata

internal object CauseTypeLabels {
    internal fun labelFor(causeType: JGOCauseType): String {
        // Cause types without an entry in the mapping are labelled "unknown".
        return JGOCauseType.sCauseTypeMappings[causeType] ?: "unknown"
    }

    /** The label that reports and action texts give this cause type. */
    val JGOCauseType.label: String get() = labelFor(this)
}
