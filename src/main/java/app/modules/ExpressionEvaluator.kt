/*
 * Evaluates one parsed expression against an ExpressionContext and passes the raw value through a
 * ResultFinisher. evaluate builds a JsLiteVisitorDelegate from the context and from the cache's
 * logger, functions and environment, then walks the parse tree with ExpressionVisitor. A Failure
 * result is reported and becomes null, and a RuntimeException is handed to the delegate and also
 * becomes null, while Errors are not caught. Whenever reporting returns normally, the finisher
 * still runs and receives that null.
 */
package app.modules

import app.bindings.Bindings
import app.result.JsResult.Failure
import app.result.JsResult.Success
import app.script.ExpressionVisitor
import app.script.SingleChildContext
import app.script.TextProvider
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.JGOLogger.ReportedError.Severity
import com.calreren.sdk.jslite.JsLiteVisitorDelegate
import org.antlr.v4.kotlinruntime.ParserRuleContext

class ExpressionEvaluator(
    private val cache: ExpressionCache,
    private val parsed: Pair<ParserRuleContext, String>,
) {
    fun evaluate(
        context: ExpressionContext,
        expectedValueType: ResultFinisher,
        mirrorInGUI: Boolean,
    ): Any? {
        val delegate = JsLiteVisitorDelegate(
            context = context,
            reportErrors = mirrorInGUI,
            logger = cache.logger,
            memberResolver = cache.functions,
            operators = cache.environment,
        )
        val result: Any? = try {
            // Each call gets a fresh visitor with empty Bindings. A root that is not a
            // SingleChildContext throws ClassCastException, which the RuntimeException handler
            // below catches.
            when (val visitorResult = ExpressionVisitor(delegate, Bindings(emptyMap())).visit(parsed.first as SingleChildContext)) {
                is Failure -> {
                    reportError(delegate, (visitorResult.error as TextProvider).describe(), mirrorInGUI)
                    null
                }
                is Success -> {
                    visitorResult.value
                }
            }
        } catch (e: RuntimeException) {
            delegate.reportRuntimeError(e)
            null
        }
        // The finisher receives the cache settings and the context, as well as a null result when
        // evaluation failed.
        return expectedValueType.finish(result, cache.settings, context)
    }

    /**
     * Prefixes the message with the node on top of the context stack. For example, a node N with
     * key "width" gives "Error evaluating N.width: msg", a key of NONE gives "Error evaluating N:
     * msg", and an empty stack leaves the message unchanged.
     */
    private fun reportError(delegate: JsLiteVisitorDelegate, message: String, mirrorInGUI: Boolean) {
        val current = delegate.context.currentNode()
        val errorMessage = if (current != null) {
            if (delegate.context.currentAttributeKey() == JGONodeAttributeKey.NONE) {
                "Error evaluating ${current}: $message"
            } else {
                "Error evaluating ${current}.${delegate.context.currentAttributeKey().jsonName}: $message"
            }
        } else {
            message
        }
        if (mirrorInGUI) {
            // In GUI mode the error is only a warning and is not raised.
            cache.logger.reportError(RuntimeException(errorMessage), Severity.WARNING)
            return
        }
        // Outside GUI mode the error takes the same route as caught runtime exceptions.
        delegate.reportRuntimeError(RuntimeException(errorMessage))
    }
}
