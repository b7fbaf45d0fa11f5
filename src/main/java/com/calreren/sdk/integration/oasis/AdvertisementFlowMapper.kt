package com.calreren.sdk.integration.oasis

import com.juul.kable.PlatformAdvertisement
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each scanned advertisement of the [scanner] before passing it on to [upstream].
 */
class AdvertisementFlowMapper(
    val upstream: FlowCollector<Advertisement>,
    val scanner: BeaconScanner,
) : FlowCollector<PlatformAdvertisement> {
    /**
     * Every value gets the same scanner, so all wrapped advertisements share its scope.
     */
    override suspend fun emit(value: PlatformAdvertisement) {
        upstream.emit(BeaconAdvertisement(value, scanner))
    }
}
