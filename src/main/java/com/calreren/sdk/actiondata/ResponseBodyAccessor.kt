/*
 * Callable behind a Response's text and json properties, and its arguments are ignored. TEXT
 * returns the stored body string. JSON parses the body with the shared codec and converts it to
 * Kotlin values, and a body that is not valid JSON throws.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.actiondata.Response.ResponseBodyMode
import app.script.FunctionCall as JGOJsCallable
import app.modules.ExpressionContext
import app.modules.ModelJsonCodec as JsEngine
import conversion.toKotlinJson

internal class ResponseBodyAccessor(
    private val response: Response,
    private val mode: ResponseBodyMode
) : JGOJsCallable {
    override fun call(context: ExpressionContext,
        args: List<Any?>
    ): Any? {
        return when (mode) {
            ResponseBodyMode.TEXT -> response.body
            ResponseBodyMode.JSON -> {
                JsEngine.json.parseToJsonElement(response.body)
                    .toKotlinJson()
            }
        }
    }
}
