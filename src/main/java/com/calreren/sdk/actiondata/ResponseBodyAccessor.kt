package com.calreren.sdk.actiondata

import com.calreren.sdk.actiondata.Response.ResponseBodyMode
import jsbridge.JGOJsCallable
import app.modules.ExpressionContext
import jsengine.JsEngine
import conversion.toKotlinJson

internal class ResponseBodyAccessor(
    private val response: Response,
    private val mode: ResponseBodyMode
) : JGOJsCallable {
    override fun ExpressionContext.call(
        args: List<Any?>
    ): Any? {
        return when (mode) {
            ResponseBodyMode.TEXT -> response.body
            ResponseBodyMode.JSON -> {
                // The body is parsed again on every call, and text that is not valid JSON makes
                // parseToJsonElement throw.
                JsEngine.json.parseToJsonElement(response.body)
                    .toKotlinJson()
            }
        }
    }
}
