package com.calreren.sdk.network

import com.calreren.sdk.infra.Platform

internal fun Platform.extraHeaders(): Map<String, String> {
    // No platform adds extra headers, so this map is always empty.
    return emptyMap()
}
