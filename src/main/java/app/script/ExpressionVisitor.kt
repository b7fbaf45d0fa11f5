package app.script

import app.bindings.Bindings
import arrow.core.Either
import arrow.core.raise.either
import com.calreren.sdk.jslite.JsLiteVisitorDelegate
import org.antlr.v4.kotlinruntime.tree.AbstractParseTreeVisitor
import org.antlr.v4.kotlinruntime.tree.ParseTree

internal class ExpressionVisitor(
    val delegate: JsLiteVisitorDelegate,
    val bindings: Bindings
) : AbstractParseTreeVisitor<Either<RuntimeError, Any?>>() {

    override fun defaultResult(): Either<RuntimeError, Any?> = Either.Right(null)

    /**
     * Every visit result passes through resolveValue; the first Left stops evaluation.
     */
    override fun visit(tree: ParseTree): Either<RuntimeError, Any?> = either {
        delegate.resolveValue(super.visit(tree).bind()).bind()
    }

    fun visitLiteral(ctx: LiteralContext): Either.Right<Any?> {
        // Handle decimal number
        ctx.getToken(43, 0)?.let { node ->
            return node.text.let { text ->
                try {
                    // Integer text parses as Long first; a fraction, exponent or Long overflow
                    // falls back to Double, e.g. "1.5" gives 1.5.
                    text.toLong()
                } catch (e: NumberFormatException) {
                    text.toDouble()
                }
            }.let { Either.Right(it) }
        }
        // Handle hexadecimal
        ctx.getToken(44, 0)?.let {
            // Drops the two-character prefix: "0x1F" gives 31.
            return it.text.substring(2).toLong(radix = 16).let { value -> Either.Right(value) }
        }
        // Handle octal
        ctx.getToken(45, 0)?.let {
            // The whole text parses in base 8, so "017" gives 15.
            return it.text.toLong(radix = 8).let { value -> Either.Right(value) }
        }
        // A literal with none of these tokens evaluates to NULL_RESULT.
        return NULL_RESULT
    }

    fun visitTerm(ctx: CompoundExpressionContext): Either<RuntimeError, Any?> {
        return either {
            val value = super.visit(ctx.getRuleContext(Rule5Context::class, 0)!!).bind()
            // Token 46 holds the member name
            val id = ctx.getRuleContext(BlockContext::class, 0)!!
                .getToken(46, 0)!!
                .toString()
            // Returns the delegate result directly, even when value is null.
            return delegate.getMember(value, id)
        }
    }

    fun visitMember(ctx: CompoundExpressionContext): Either<RuntimeError, Any?> {
        return either {
            val member = super.visit(ctx.getRuleContext(Rule5Context::class, 0)!!).bind()
            val property = ctx.getRuleContext(BlockContext::class, 0)!!
                .getToken(46, 0)!!
                .toString()
            // A null receiver yields NULL_RESULT instead of a member lookup.
            return if (member == null) NULL_RESULT else delegate.getMember(member, property)
        }
    }
}
