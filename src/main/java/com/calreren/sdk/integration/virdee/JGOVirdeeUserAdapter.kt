package com.calreren.sdk.integration.virdee

import kotlinx.serialization.Serializable

/**
 * Serializable user data for JSON conversion.
 */
@Serializable
public data class JGOVirdeeUserAdapter(
    /** Unique identifier for the user. */
    public val id: String,
    /** Name of the user. */
    public val name: String?,
    /** Email of the user. */
    public val email: String?,

    public val phoneNumber: String?
)
