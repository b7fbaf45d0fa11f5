/*
 * Parses an expression string with the JsLite grammar into one root rule context, returned
 * alongside the original text. Lexer and parser both report to a ThrowingErrorListener instead of
 * the default listeners. The parser uses SLL prediction with a bail strategy, so malformed input
 * stops the parse rather than being repaired. The expression body is optional: expr() runs only if
 * the first token can start one, and EOF must follow either way.
 */
package com.calreren.sdk

import app.modules.ExpressionModule
import org.antlr.v4.kotlinruntime.BailErrorStrategy
import org.antlr.v4.kotlinruntime.CharStreams
import org.antlr.v4.kotlinruntime.CommonTokenStream
import org.antlr.v4.kotlinruntime.ParserRuleContext
import org.antlr.v4.kotlinruntime.RecognitionException
import org.antlr.v4.kotlinruntime.Token
import org.antlr.v4.kotlinruntime.atn.PredictionMode
import app.script.JsLiteLexer
import app.script.JsLiteParser
import app.script.SingleChildContext

internal class ExpressionParser : ExpressionModule {
    override fun parse(expression: String): Pair<ParserRuleContext, String> {
        val errorListener = ThrowingErrorListener()

        val lexer = JsLiteLexer(CharStreams.fromString(expression))
        lexer.removeErrorListeners()
        lexer.addErrorListener(errorListener)
        val tokens = CommonTokenStream(lexer)
        val parser = JsLiteParser(tokens)

        parser.interpreter.predictionMode = PredictionMode.SLL
        parser.errorHandler = BailErrorStrategy()
        parser.removeErrorListeners()
        parser.addErrorListener(errorListener)
        // This root context is entered here and exited in the finally, so the parser's rule stack
        // unwinds even when parsing throws.
        val localContext = SingleChildContext(parser.context, parser.state)
        parser.enterRule(localContext, 0, 0)
        try {
            parser.enterOuterAlt(localContext, 1)
            parser.state = 35
            parser.errorHandler.sync(parser)

            val precedence = 0
            var _la = tokens.LA(1)
            // Only token types below 64 can start an expression; the mask lists which ones do
            if ((_la and 0x3f.inv()) == 0){
                if(((1L shl _la) and 0x10ff00000f00a8L) != 0L){
                    parser.state = 34
                    parser.expr()
                }
            }

            parser.state = 37
            parser.match(Token.EOF)
        } catch (re: RecognitionException) {
            localContext.exception = re
            parser.errorHandler.reportError(parser, re)
            parser.errorHandler.recover(parser, re)
        } finally {
            parser.exitRule()
        }
        return Pair(localContext, expression)
    }
}
