/*
 * Returns a fence-trigger response body as raw text, without decoding it.
 */
package com.calreren.sdk.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun HttpResponse.readFenceTriggerBody(): String =
    this.bodyAsText()
