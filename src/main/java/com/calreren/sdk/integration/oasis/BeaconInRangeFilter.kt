package com.calreren.sdk.integration.oasis

import kotlinx.coroutines.flow.FlowCollector

/**
 * This filter forwards [Advertisement]s, only when they are detected to be in range.
 *
 * The definition of "in range" is by comparing the [Advertisement.rssi] to a [threshold].
 */
class BeaconInRangeFilter(
    @JvmField val upstream: FlowCollector<Advertisement>,
    @JvmField val threshold: Int,
    @JvmField val tasks: OasisTasks,
    name: String,
) : FlowCollector<Advertisement> {
    override suspend fun emit(value: Advertisement) {
        when {
            // Strictly greater: with threshold -70, an rssi of -65 is forwarded, but exactly -70
            // is dropped.
            value.rssi > threshold -> { upstream.emit(value) }
        }
    }
}
