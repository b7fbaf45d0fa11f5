// Stand-in for the certificate-transparency library: reads the logs out of a fetched log list
// (JSON: operators, each with its logs' log_id and key). The list's signature is not checked:
// the stand-in holds no key of the list's publisher.
package com.babylon.certificatetransparency.internal.loglist.parser

import com.babylon.certificatetransparency.loglist.GetLogListResult
import com.babylon.certificatetransparency.loglist.LogListResult
import com.babylon.certificatetransparency.loglist.LogServer
import com.babylon.certificatetransparency.loglist.RawLogListResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class RawLogListToLogListResultTransformer {
    fun transform(raw: RawLogListResult): LogListResult = when (raw) {
        is RawLogListResult.Success -> try {
            val operators = Json.parseToJsonElement(raw.logList).jsonObject["operators"]?.jsonArray.orEmpty()
            LogListResult.Valid(operators.flatMap { operator ->
                operator.jsonObject["logs"]?.jsonArray.orEmpty().map { log ->
                    val entry = log.jsonObject
                    LogServer(entry.text("log_id"), entry.text("key"))
                }
            })
        } catch (e: Exception) {
            LogListResult.Invalid("Malformed log list: ${e.message}")
        }
        is GetLogListResult.OtherFailure -> LogListResult.Invalid("Log list fetch failed: ${raw.exception}")
        is GetLogListResult.NotModified -> LogListResult.Invalid("Log list not modified")
        else -> LogListResult.Invalid("Malformed log list")
    }

    private fun JsonObject.text(name: String): String =
        this[name]?.jsonPrimitive?.content ?: throw IllegalArgumentException("log without $name")
}
