/*
 * Turns expression text into reusable ExpressionEvaluator objects, keeping up to 200 in a
 * least-recently-used cache keyed by normalized text. lookup hands every request to parseCached,
 * which strips the text, returns a cached evaluator on a hit, or parses and stores a new one. Each
 * evaluator holds this cache so it can later reach its logger, functions, environment and
 * settings.
 */
package app.modules

import androidx.collection.LruCache
import app.script.PathStep
import app.script.JsOperators
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.TimestampConverter

class ExpressionCache(
    private val parserFactory: ExpressionModule,
    val logger: JGOLogger,
    val environment: JsOperators,
    val functions: PathStep,
    val settings: TimestampConverter,
) : ModuleLookup {
    /**
     * LruCache counts entries by default, so adding a 201st distinct expression evicts the least
     * recently used one.
     */
    private val cache = LruCache<String, ExpressionEvaluator>(200)

    override fun lookup(expression: String?): ExpressionEvaluator? {
        return this.parseCached(expression)
    }

    private fun parseCached(expression: String?): ExpressionEvaluator? {
        if (expression == null) {
            return null
        }
        // Only one leading caret is removed, and trimming comes after it, so "^ a+b " and "a+b"
        // both become "a+b" and share one entry, while "^^x" keeps one caret.
        val stripped = if (expression.startsWith("^")) {
            expression.substring(1)
        } else {
            expression
        }.trim()
        if (stripped.isBlank()) {
            return null
        }
        // A hit returns the same evaluator instance every time.
        cache.get(stripped)?.let { return it }
        return try {
            val parsed = parserFactory.parse(stripped)
            ExpressionEvaluator(
                cache = this,
                parsed = parsed,
            ).also {
                cache.put(stripped, it)
            }
        } catch (t: Throwable) {
            JGOLogger.logMessage("Couldn't parse {{ $stripped }}: ${t.message}")
            null
        }
    }

    companion object
}
