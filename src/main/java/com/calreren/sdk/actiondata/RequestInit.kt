package com.calreren.sdk.actiondata

import network.RequestMethod

/**
 * All three fields may be null; headers and body have no fixed types.
 */
data class RequestInit(
    val method: RequestMethod?,
    val headers: Map<*, *>?,
    val body: Any?,
)
