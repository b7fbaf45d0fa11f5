package com.calreren.sdk.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("field")
data class JGOFormFieldBoxState(
    val value: String?
) : BoxInstanceStateHolder() {
    override fun toString(): String {
        // Field values may be sensitive; keep them from appearing in logs.
        return if (value.isNullOrBlank()) {
            // A null or blank value has nothing to hide, so the default string is used.
            super.toString()
        } else {
            "JGOFormFieldBoxState(value=[REDACTED])"
        }
    }
}
