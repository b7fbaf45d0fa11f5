package com.calreren.sdk.util

/**
 * Notifies the subscriber with the given data
 *
 * @param data the data to notify the subscriber with
 */
internal suspend fun <T> ((T) -> Unit).notifySubscriber(
    data: T) {
        // Calls the subscriber directly on the caller's coroutine. The callback itself cannot
        // suspend.
        this.invoke(data)
    }
