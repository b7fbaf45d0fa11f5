/*
 * Runs the request blocking on the calling thread with the data source's client and returns the
 * body text, or null without a body.
 */
package com.calreren.sdk.network

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

private fun LogListDataSource.fetchResponseBody(request: Request): String? {
    val call: Call = client.newCall(request)
    val response: Response = call.execute()
    return response.body?.string()
}
