/*
 * Supplies extra request headers from device info, and the map is empty.
 */
package com.calreren.sdk.network

import com.calreren.sdk.infra.DeviceInfo

internal fun DeviceInfo.extraHeaders(): Map<String, String> {
    return emptyMap()
}
