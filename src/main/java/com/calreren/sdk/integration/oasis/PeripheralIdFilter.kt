package com.calreren.sdk.integration.oasis

import kotlinx.coroutines.flow.FlowCollector

/**
 * This filter forwards only advertisements having a specific [peripheralId].
 */
class PeripheralIdFilter(
    @JvmField val upstream: FlowCollector<Advertisement>,
    @JvmField val peripheralId: String,
) : FlowCollector<Advertisement> {
    override suspend fun emit(value: Advertisement) {
        when (value.identifier) {
            // Exact, case-sensitive String equality; any other identifier is dropped without
            // calling upstream.
            peripheralId -> upstream.emit(value)
        }
        // else drop
    }
}
