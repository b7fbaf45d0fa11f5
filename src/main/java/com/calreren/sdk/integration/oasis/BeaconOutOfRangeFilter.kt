package com.calreren.sdk.integration.oasis

import kotlinx.coroutines.flow.FlowCollector

/**
 * This filter is used while waiting for a beacon to go out of range.
 *
 * It forwards only [Advertisement]s whose [Advertisement.rssi] is above the [threshold].
 */
class BeaconOutOfRangeFilter(
    @JvmField val upstream: FlowCollector<Advertisement>,
    @JvmField val threshold: Int,
    @JvmField val tasks: OasisTasks,
    name: String,
) : FlowCollector<Advertisement> {
    override suspend fun emit(value: Advertisement) {
        when {
            // Strict comparison: a reading equal to threshold is dropped, as is every lower
            // reading, with nothing emitted for either.
            value.rssi > threshold -> { upstream.emit(value) }
        }
    }
}
