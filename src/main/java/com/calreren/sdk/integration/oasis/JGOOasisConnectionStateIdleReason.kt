/*
 * Reasons carried by Idle, telling why the connection flow stopped.
 */
package com.calreren.sdk.integration.oasis

public enum class JGOOasisConnectionStateIdleReason {
    INACTIVE,
    SCAN_TIMEOUT,
    CONNECT_FAILED,
    DISCONNECT_FAILED,
    ENDED_REMOTELY,
    DISCONNECTED;
}
