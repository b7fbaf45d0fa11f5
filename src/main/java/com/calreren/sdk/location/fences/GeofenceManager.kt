package com.calreren.sdk.location.fences

/** Registers and removes the device's geofences. */
typealias GeofenceManager = FenceListener
