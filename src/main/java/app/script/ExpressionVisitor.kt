/*
 * Turns expression parse trees into JsResult values. Value resolution and member access are handed
 * to a JsLiteVisitorDelegate, and the Bindings are kept so lambdas built over this visitor can
 * reuse them. Each call to visit passes the result of the base traversal through resolveValue.
 * visitTerm and visitMember call super.visit, so their receiver is not run through resolveValue.
 * Inside result blocks, bind stops at the first failure.
 */
package app.script

import app.bindings.Bindings
import app.result.JsResult
import app.result.result
import com.calreren.sdk.jslite.JsLiteVisitorDelegate
import org.antlr.v4.kotlinruntime.tree.AbstractParseTreeVisitor
import org.antlr.v4.kotlinruntime.tree.ParseTree

internal class ExpressionVisitor(
    val delegate: JsLiteVisitorDelegate,
    val bindings: Bindings
) : AbstractParseTreeVisitor<JsResult>() {

    /**
     * visitChildren starts from this value, so a node with no children gives a successful null.
     */
    override fun defaultResult(): JsResult = JsResult.Success(null)

    override fun visit(tree: ParseTree): JsResult = result {
        delegate.resolveValue(super.visit(tree).bind()).bind()
    }

    /**
     * The number token types are checked in a fixed order (decimal, then hex, then octal), and the
     * first one present decides the result.
     */
    fun visitLiteral(ctx: LiteralContext2): JsResult {
        // Handle decimal number
        ctx.getToken(43, 0)?.let { node ->
            return node.text.let { text ->
                try {
                    text.toLong()
                } catch (e: NumberFormatException) {
                    // Text that fails toLong, such as "1.5", "1e3" or a value too large for a
                    // Long, is read as a Double instead: "1.5" gives 1.5.
                    text.toDouble()
                }
            }.let { JsResult.Success(it) }
        }
        // Handle hexadecimal
        ctx.getToken(44, 0)?.let {
            // Drops the two-character prefix, so "0x1F" leaves "1F", which parses to 31.
            return it.text.substring(2).let { digits ->
                try {
                    digits.toLong(radix = 16)
                } catch (e: NumberFormatException) {
                    // Digits too large for a Long are built up in a Double, one hex digit at a
                    // time, so precision past 53 bits is lost.
                    digits.fold(0.0) { acc, c -> acc * 16 + c.digitToInt(16) }
                }
            }.let { value -> JsResult.Success(value) }
        }
        // Handle octal
        ctx.getToken(45, 0)?.let {
            return it.text.toLong(radix = 8).let { value -> JsResult.Success(value) }
        }
        // When no number token is present, the shared empty lookup result is returned.
        return NullLookups.EMPTY
    }

    fun visitTerm(ctx: ExpressionContext): JsResult {
        return result {
            // super.visit skips the resolveValue step this class adds, so the receiver reaches
            // member access unresolved. A failed receiver ends the block through bind.
            val value = super.visit(ctx.getRuleContext(Rule5Context::class, 0)!!).bind()
            // Token 46 holds the member name
            val id = ctx.getRuleContext(BlockContext::class, 0)!!
                .getToken(46, 0)!!
                .toString()
            // The delegate's JsResult is returned as it is, without a second wrap.
            return delegate.visitMemberAccess(value, id)
        }
    }

    fun visitMember(ctx: ExpressionContext): JsResult {
        return result {
            val member = super.visit(ctx.getRuleContext(Rule5Context::class, 0)!!).bind()
            val property = ctx.getRuleContext(BlockContext::class, 0)!!
                .getToken(46, 0)!!
                .toString()
            // A null receiver short-circuits to the empty lookup result instead of reaching the
            // delegate.
            return if (member == null) NullLookups.EMPTY else delegate.visitMemberAccess(member, property)
        }
    }
}
