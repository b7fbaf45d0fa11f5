/*
 * Fetches a page on the web view's behalf with Ktor. It builds a request from a Destination's URL,
 * method, body and headers, sends it with the app's shared HTTP client, and returns the response
 * paired with its body read as text.
 */
package com.calreren.sdk.android.ui.view

import com.calreren.android.AppComponents
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.`JGOWebviewBox$Destination$Method` as RequestMethod
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent

/**
 * Manually issue a request to the given destination and returns its data. The status of the
 * request is not checked, so the returned value could be an error page.
 */
internal class ShouldInterceptRequestAction(
    private val webView: JGOWebView,
    private val intercept: Destination
) {
    suspend fun run(): Pair<HttpResponse, String?> {
        val http = AppComponents.requireInstance().infra.network
        val requestBuilder = HttpRequestBuilder().apply {
            // Error statuses are returned instead of thrown, so callers receive 4xx and 5xx pages
            // as data.
            expectSuccess = false
            val userAgent = webView.userAgent
            headers.append(HttpHeaders.Accept,
                "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
            // The web view's own user agent is sent so the server sees the same client as for
            // pages the web view loads itself.
            headers[HttpHeaders.UserAgent] = userAgent
            url(intercept.url)
            method = when (intercept.method) {
                RequestMethod.GET -> HttpMethod.Get
                RequestMethod.POST -> {
                    intercept.postData?.let {
                        // POST bodies are sent as plain text, and a null postData sends a POST
                        // with no body.
                        setBody(TextContent(it, ContentType.Text.Plain))
                    }
                    HttpMethod.Post
                }
            }
            // Destination headers are appended alongside the ones above rather than replacing
            // them.
            intercept.headers.entries.forEach { (name, value) ->
                headers.append(name.toString(), value.toString())
            }
        }
        val response = HttpStatement(requestBuilder, http.httpClient).execute()
        val data = response.bodyAsText()
        return response to data
    }
}
