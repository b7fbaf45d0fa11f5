package com.calreren.sdk.network

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Makes the OkHttp clients that the SDK's requests go through.
 */
internal interface HttpSettings {
    fun createClient(cache: Cache?): OkHttpClient
}
