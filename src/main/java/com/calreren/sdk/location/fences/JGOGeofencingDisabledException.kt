/*
 * Caught by registerClosestFences, which logs at info level and stops registering.
 */
package com.calreren.sdk.location.fences

class JGOGeofencingDisabledException(
    message: String? = null,
    cause: Throwable? = null,
) : java.lang.RuntimeException(message, cause)
