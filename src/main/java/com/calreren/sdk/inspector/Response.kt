/*
 * Records a finished HTTP exchange: status, headers, timings and any text body.
 */
package com.calreren.sdk.inspector

import com.calreren.sdk.util.Duration2

public data class Response(
    val status: Int,
    val headers: Map<String, List<String>>,
    val requestTime: Duration2,
    val responseTime: Duration2,
    val body: Body?
)
