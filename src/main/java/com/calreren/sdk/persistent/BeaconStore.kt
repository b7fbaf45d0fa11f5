package com.calreren.sdk.persistent

import property.PropertyCode

/**
 * The beacon configs received from the backend, kept per property and keyed by beacon id.
 */
class BeaconStore {
    private val beacons = HashMap<PropertyCode, LinkedHashMap<String, Any>>()

    @Synchronized
    fun getBeacon(propertyCode: PropertyCode, id: String): Any? = beacons[propertyCode]?.get(id)

    @Synchronized
    fun putBeacon(propertyCode: PropertyCode, id: String, config: Any) {
        beacons.getOrPut(propertyCode) { LinkedHashMap() }[id] = config
    }

    /**
     * A copy, so beacons can be removed while the ids are iterated.
     */
    @Synchronized
    fun beaconIds(propertyCode: PropertyCode): List<String> = beacons[propertyCode]?.keys?.toList().orEmpty()

    @Synchronized
    fun removeBeacon(propertyCode: PropertyCode, id: String) {
        beacons[propertyCode]?.remove(id)
    }
}
