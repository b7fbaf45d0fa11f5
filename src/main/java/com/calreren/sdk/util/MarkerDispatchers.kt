package com.calreren.sdk.util

import com.calreren.android.ShutdownAwareContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher for blocking file and network work: the platform's own where it names one, else
 * Dispatchers.IO.
 */
val Marker.ioDispatcher: CoroutineDispatcher
    get() = (this as? ShutdownAwareContext)?.ioDispatcher ?: Dispatchers.IO
