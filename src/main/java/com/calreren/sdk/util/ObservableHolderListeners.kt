package com.calreren.sdk.util

import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.ObservableHolder

/**
 * Registers listener for the lifecycle events the holder publishes: see [convertWith].
 */
internal operator fun ObservableHolder.plusAssign(listener: AppCycleListenerAdapter) {
    convertWith(listener)
}
