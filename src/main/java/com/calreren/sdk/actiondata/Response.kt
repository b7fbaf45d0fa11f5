/*
 * Holds a finished fetch result and exposes it to scripts by property name. status and statusText
 * are returned directly, ok is true only for codes 200 through 299, and json and text return
 * callables that read the body. Any other name falls back to the resolver default.
 */
package com.calreren.sdk.actiondata

import app.script.Resolver
import app.script.Constants as ResolverDefaults
import app.modules.ExpressionContext
import app.result.JsResult

/**
 * This is a response from a fetch() call, used within app actions
 */
internal data class Response(
    val status: Int,
    val statusText: String,
    val body: String,
) : Resolver {
    override fun resolve(
        token: String,
        context: ExpressionContext): JsResult {
        return when (token) {
            "status" -> JsResult.Success(status)
            "ok" -> JsResult.Success(status in 200 until 300)
            "json" -> JsResult.Success(ResponseBodyAccessor(this@Response, ResponseBodyMode.JSON))
            "text" -> JsResult.Success(ResponseBodyAccessor(this@Response, ResponseBodyMode.TEXT))
            "statusText" -> JsResult.Success(statusText)
            else -> ResolverDefaults.DEFAULT
        }
    }

    enum class ResponseBodyMode {
        TEXT,
        JSON
    }
}
