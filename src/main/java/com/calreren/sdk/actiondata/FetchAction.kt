/*
 * Runs a fetch-style HTTP request as an action. run resolves the URL and options from the action's
 * parameters and starts the request on the task scheduler's scope, returning the pending Deferred
 * rather than the finished result. fetch builds a Ktor request from the options, sends it through
 * the downloader's shared client, and wraps the status and body text in a Response that scripts
 * read by property name.
 */
package com.calreren.sdk.actiondata

import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import conversion.toJsonObject
import kotlinx.coroutines.async
import kotlinx.serialization.json.JsonObject
import values.stringValue

internal class FetchAction(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        // The Deferred is returned at once. A caller such as InvokeActionsAction awaits it before
        // it runs later actions.
        return context.taskScheduler.scope.async {
            // Argument 0 is the URL. A null value becomes an empty string, and surrounding
            // whitespace is trimmed, so " /items " becomes "/items".
            val url = params.resolveValue(0).stringValue()?.trim().orEmpty()
            val init: RequestInit? = params.resolveValue(1).requestInit()
            fetch(
                context = context,
                url = url,
                init = init
            )
        }

    }

    /**
     * Performs an HTTP request like the browser's fetch() and returns the result as a [Response].
     */
    private suspend fun fetch(
        context: JGOActionExecutionContext,
        url: String,
        init: RequestInit?
    ): Response {
        return try {
            val client = context.downloader.httpClient

            val request = HttpRequestBuilder().apply {
                url(url)
                // The app's client throws on an error status; a fetch reads it as a Response.
                expectSuccess = false
                // Without options, or without a method in them, the request is a GET.
                method = init?.method ?: HttpMethod.Get
                // Keys and values are turned into strings and appended, so a header repeated in
                // the options adds a second value instead of replacing the first.
                init?.headers?.forEach { (k, v) -> headers.append(k.toString(), v.toString()) }

                // A String body is sent as it is, with no content type set here. A Map is
                // converted to a JSON object and a JsonObject is sent directly, and both are
                // tagged application/json. Any other type throws, and the catch below reports and
                // rethrows that error.
                init?.body.run {
                    when (this) {
                        null -> null
                        is String -> setBody(this)
                        is Map<*, *> -> {
                            contentType(ContentType.Application.Json)
                            setBody(toJsonObject())
                        }
                        is JsonObject -> {
                            contentType(ContentType.Application.Json)
                            setBody(this)
                        }
                        else -> throw IllegalArgumentException(
                            "Unsupported body type: ${this::class.simpleName}"
                        )
                    }
                }

            }
            val statement = client.prepareRequest(request)
            // Any HTTP status, including 404 or 500, produces a Response. Only transport failures
            // and the errors above reach the catch.
            val response = statement.execute()
            Response(
                status = response.status.value,
                statusText = response.status.description,
                body = response.bodyAsText(),
            )
        } catch (e: Exception) {
            // The error is printed and then rethrown, so it surfaces to whoever awaits the
            // Deferred from run.
            println("Error during fetch from $url: ${e.message}")
            throw e
        }
    }

    override fun toString(): String {
        return "FETCH"
    }
}
