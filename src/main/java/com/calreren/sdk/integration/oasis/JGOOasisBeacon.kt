/*
 * Beacon description; the empty companion allows companion extension functions.
 */
package com.calreren.sdk.integration.oasis

data class JGOOasisBeacon(
    val idle: Boolean,
    val passive: Boolean,
    val isKiosk: Boolean,
    val propertyId: UByte,
    val beaconId: String,
    val verified: Boolean,
    val peripheralId: String
) {
    companion object;
}
