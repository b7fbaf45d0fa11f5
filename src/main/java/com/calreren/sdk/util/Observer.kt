package com.calreren.sdk.util

/**
 * Receives the values that an Observable publishes.
 */
fun interface Observer<in T> {
    fun observe(value: T)
}
