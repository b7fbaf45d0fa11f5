/*
 * A serializable reservation record: id, confirmation code and location are required, while
 * check-in, check-out, room, status and users may be null.
 */
package com.calreren.sdk.integration.virdee

import kotlinx.serialization.Serializable

@Serializable
public data class JGOVirdeeReservationModel(
    public val id: String,
    public val confirmationCode: String,
    public val locationId: String,
    public val checkin: Long?,
    public val checkout: Long?,
    public val roomNumber: String?,
    public val status: String?,
    public val users: List<JGOVirdeeUserAdapter>?,
)
