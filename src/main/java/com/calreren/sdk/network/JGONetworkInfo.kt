package com.calreren.sdk.network

/**
 * Holds the network states that NetworkInfo2 reports.
 */
object JGONetworkInfo {
    /**
     * Entries are in declaration order, so reordering changes ordinals and entries order.
     */
    enum class WifiStatus {
        UNAVAILABLE,
        NOT_CONNECTED,
        CONNECTING,
        CONNECTED,
    }
}
