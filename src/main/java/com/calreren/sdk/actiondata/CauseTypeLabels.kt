package com.calreren.sdk.actiondata

internal object CauseTypeLabels {
    internal fun labelFor(causeType: JGOCauseType): String {
        // Cause types without an entry in the mapping are labelled "unknown".
        return JGOCauseType.sCauseTypeMappings[causeType] ?: "unknown"
    }
}
