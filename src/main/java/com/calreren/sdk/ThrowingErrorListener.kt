/*
 * Makes ANTLR parsing fail fast. Registered as an error listener, it turns the first syntax error
 * into a ParseCancellationException with the text "line L:C message", so the parse stops instead
 * of recovering.
 */
package com.calreren.sdk

import org.antlr.v4.kotlinruntime.BaseErrorListener
import org.antlr.v4.kotlinruntime.RecognitionException
import org.antlr.v4.kotlinruntime.Recognizer
import org.antlr.v4.kotlinruntime.misc.ParseCancellationException

class ThrowingErrorListener : BaseErrorListener() {
    @Throws(ParseCancellationException::class)
    override fun syntaxError(
        recognizer: Recognizer<*, *>,
        offendingSymbol: Any?,
        line: Int,
        charPositionInLine: Int,
        msg: String,
        e: RecognitionException?,
    ) = throw ParseCancellationException("line $line:$charPositionInLine $msg")
}
