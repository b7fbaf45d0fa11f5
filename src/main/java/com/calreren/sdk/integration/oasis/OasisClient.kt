package com.calreren.sdk.integration.oasis

import com.calreren.sdk.network.models.JGOBeaconConfig
import com.calreren.sdk.persistent.BeaconStore
import com.calreren.sdk.property.JGOPropertyManager
import property.PropertyCode

/**
 * The beacon configs the backend sent for each property, as the beacon scan actions read them.
 * [propertyContext] names the active property; [store] and [wrapper] read the configs kept in
 * [beaconStore].
 */
class OasisClient(
    val propertyContext: JGOPropertyManager,
    val beaconStore: BeaconStore,
) {
    /** Looks up one beacon config by property and beacon id. */
    val store: BeaconConfigs = BeaconConfigs()

    /** Lists the beacon ids of a property and reads their configs. */
    val wrapper: BeaconConfigs
        get() = store

    /**
     * A read view of [beaconStore] that also knows the active property.
     */
    inner class BeaconConfigs {
        val activePropertyCode: PropertyCode
            get() = propertyContext.activePropertyCode

        /** The config of beacon [id] stored for [propertyCode], or null when none is. */
        fun get(propertyCode: PropertyCode, id: String): JGOBeaconConfig? =
            beaconStore.getBeacon(propertyCode, id) as JGOBeaconConfig?

        /** The ids of the beacons stored for [propertyCode], in the order they arrived. */
        fun getPropertyKeys(propertyCode: PropertyCode): List<String> = beaconStore.beaconIds(propertyCode)

        /** The config of beacon [id] stored for [propertyCode], or null when none is. */
        fun getProperty(propertyCode: PropertyCode, id: String): JGOBeaconConfig? = get(propertyCode, id)
    }
}
