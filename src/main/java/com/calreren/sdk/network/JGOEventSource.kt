package com.calreren.sdk.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The source of the server-sent events that [JGOEventSourceMonitor] observes: the network queue,
 * which opens them with the request headers of the property.
 */
internal typealias JGOEventSource = JGONetworkQueue

/**
 * The data of each event the server sends on url, as long as it is collected; events without data
 * are skipped.
 */
internal fun JGOEventSource.events(url: String): Flow<String> = createEventSource(url).filterNotNull()
