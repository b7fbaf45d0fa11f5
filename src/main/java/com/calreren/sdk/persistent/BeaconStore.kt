package com.calreren.sdk.persistent

import com.calreren.sdk.network.models.JGOBeaconConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import property.PropertyCode

private val downloaded = Json { ignoreUnknownKeys = true }

/**
 * The beacon configs received from the backend, kept per property and keyed by beacon id.
 */
class BeaconStore {
    private val beacons = HashMap<PropertyCode, LinkedHashMap<String, Any>>()

    @Synchronized
    fun getBeacon(propertyCode: PropertyCode, id: String): Any? = beacons[propertyCode]?.get(id)

    /**
     * A downloaded beacon (JSON, as the fences model holds it) is kept as the [JGOBeaconConfig]
     * that the beacon scans read, its other keys ignored as the network client ignores them.
     */
    @Synchronized
    fun putBeacon(propertyCode: PropertyCode, id: String, config: Any) {
        beacons.getOrPut(propertyCode) { LinkedHashMap() }[id] =
            (config as? JsonElement)?.let { downloaded.decodeFromJsonElement(JGOBeaconConfig.serializer(), it) } ?: config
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
