/*
 * Caught by registerClosestFences, which then clears geofences and adds them again.
 */
package com.calreren.sdk.location.fences

class JGOGeofenceLimitExceededException(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
