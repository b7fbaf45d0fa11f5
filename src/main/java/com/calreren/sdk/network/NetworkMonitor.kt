package com.calreren.sdk.network

/** Tells of the device's network connection. */
typealias NetworkMonitor = NetworkListener
