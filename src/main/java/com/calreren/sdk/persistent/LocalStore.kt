package com.calreren.sdk.persistent

import com.calreren.sdk.location.fences.JGOFence
import property.PropertyCode

/**
 * Keeps the fences of a property on the device, so they are there again after a restart.
 */
interface LocalStore {
    fun saveFences(propertyCode: PropertyCode, fences: Map<String, JGOFence>)

    /** The fences saved for [propertyCode], keyed by fence id, or null when none were saved. */
    fun loadFences(propertyCode: PropertyCode): Map<String, JGOFence>?
}
