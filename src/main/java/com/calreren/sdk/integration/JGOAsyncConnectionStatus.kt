package com.calreren.sdk.integration

/**
 * The state of an integration's connection as scenes read it; [contentValue] is the text stored
 * in the status variable.
 */
enum class JGOAsyncConnectionStatus(val contentValue: String) {
    INACTIVE("inactive"),
    SCANNING("scanning"),
    CONNECTING("connecting"),
    CONNECTED("connected"),
    DISCONNECTING("disconnecting"),
    DISCONNECTED("disconnected"),
    ENDED("ended"),
    FAILED("failed"),
}
