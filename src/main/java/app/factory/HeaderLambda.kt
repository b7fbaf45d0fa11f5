/*
 * Packs several unrelated two-argument callbacks into one function object that picks its behavior
 * by kind and uses target as that behavior's receiver or data. Header kinds copy names and values
 * into a Ktor HeadersBuilder or an OkHttp Request.Builder. The pointer kind records drag segments
 * on a SignatureState. Two search kinds return an index paired with a match length, the context
 * kind counts matching coroutine context elements, and any other kind reads an action from a
 * resolver's registry. Arguments are cast without checks, so a wrong type for the chosen kind
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.factory

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.modules.ExpressionContext
import app.script.Constants
import app.script.JsBoxResolver
import com.calreren.sdk.actiondata.JGOActionType
import io.ktor.http.HeadersBuilder
import io.github.joelkanyi.sain.SignatureLine
import io.github.joelkanyi.sain.SignatureState
import io.ktor.http.HttpHeaders
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import okhttp3.Request
import app.result.JsResult.Success

class HeaderLambda(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(arg0: Any?, arg1: Any?): Any? = when (kind) {
        0 -> {
            (target as HeadersBuilder).appendAll(arg0 as String, arg1 as MutableList<String>)
            Unit
        }
        1 -> {
            val change = arg0 as PointerInputChange
            val dragAmount = arg1 as Offset
            change.consume()
            val position = change.position
            // Segment from the previous pointer position to the current one
            val line = SignatureLine(position - dragAmount, position)
            (target as SignatureState).signatureLines.add(line)
            Unit
        }
        2 -> {
            val key = arg0 as String; val values = arg1 as List<String>
            // Content-Length and Content-Type are dropped. Each value of a date-valued header is
            // passed on separately. Any other header is passed as one joined value: Accept ["a",
            // "b"] becomes "a,b", and Cookie values are joined with "; ".
            if (key == "Content-Length" || key == "Content-Type") { }
            else if (key in setOf(HttpHeaders.Date, HttpHeaders.Expires, HttpHeaders.LastModified, HttpHeaders.IfModifiedSince, HttpHeaders.IfUnmodifiedSince)) { values.forEach { (target as HeaderLambda).invoke(key, it) } }
            else (target as HeaderLambda).invoke(key, values.joinToString(if (key == "Cookie") "; " else ","))
            Unit
        }
        3 -> {
            val key = arg0 as String; val value = arg1 as String
            // Content-Length is skipped here, so it is never added to the OkHttp request.
            if (key != "Content-Length") (target as Request.Builder).addHeader(key, value)
            Unit
        }
        4 -> {
            (target as HeadersBuilder).appendAll(arg0 as String, arg1 as List<String>)
            Unit
        }
        // Yields Pair(index, 1) for the first target character at or after arg1, or null when none
        // occurs.
        5 -> (arg0 as CharSequence).indexOfAny(target as CharArray, arg1 as Int, ignoreCase = false)
            .takeIf { it >= 0 }?.to(1)
        6 -> {
            val input = arg0 as CharSequence
            val from = arg1 as Int
            val delimiters = target as List<String>
            // First delimiter occurring at or after the start index, as (index, delimiter)
            val found = if (delimiters.size == 1) {
                val delimiter = delimiters.first()
                input.indexOf(delimiter, from, ignoreCase = false).takeIf { it >= 0 }?.let { it to delimiter }
            } else {
                val range = from.coerceAtLeast(0)..input.length
                if (input is String) range.firstNotNullOfOrNull { s ->
                    delimiters.firstOrNull { it.regionMatches(0, input as String, s, it.length, ignoreCase = false) }?.let { s to it }
                }
                else range.firstNotNullOfOrNull { s ->
                    delimiters.firstOrNull { input.regionMatches(s, it, 0, it.length, ignoreCase = false) }?.let { s to it }
                }
            }
            found?.let { it.first to it.second.length }
        }
        7 -> {
            val arg = arg0 as Int
            val el = arg1 as CoroutineContext.Element
            val key = el.key
            val oldElement = (target as SafeCollector<*>).collectContext[key]
            // As a fold step, arg counts the elements that are the same as in the collector's
            // captured context. A differing non-Job element returns Int.MIN_VALUE.
            if (key === Job) {
                val expectedParent = oldElement as Job?
                val result = el as Job?
                // Walk up through scoped coroutines to the job that actually emits
                var nearestChild = result
                while (true) {
                    if (nearestChild == null || nearestChild === expectedParent || nearestChild !is kotlinx.coroutines.internal.ScopeCoroutine<*>) break
                    nearestChild = nearestChild.parent
                }
                // The walk stopping at any job other than the collector's means the emission came
                // from another coroutine.
                if (nearestChild !== expectedParent) throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $nearestChild, expected child of $expectedParent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'".toString())
                // The Job adds to the count only when the collect context held one.
                if (expectedParent != null) arg + 1 else arg
            } else {
                if (el !== oldElement) Int.MIN_VALUE
                else arg + 1
            }
        }
        else -> {
            val ec = arg0 as ExpressionContext; val id = arg1 as String
            val resolver = target as JsBoxResolver
            // An empty id skips the lookup, and both that case and a null lookup give
            // Constants.EMPTY_RESULT.
            val actionType = id.takeIf { it.isNotEmpty() }?.let { JGOActionType.lookup(it) }
            if (actionType == null) Constants.EMPTY_RESULT
            else {
                val registry = resolver.actionRegistry
                // The map is read while holding the registry lock, and a missing entry comes back
                // as Success(null).
                Success(registry.lock.withLock { registry.map[actionType] })
            }
        }
    }
}
