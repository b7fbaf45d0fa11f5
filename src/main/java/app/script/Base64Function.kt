/*
 * Base64-encodes (kind 0) or decodes (any other kind) a single argument, and a null argument gives
 * null either way.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.Base64Decoder
import io.ktor.util.encodeBase64

class Base64Function(private val kind: Int) : FunctionCall {

    override fun call(expressionContext: ExpressionContext, args: List<Any?>): Any? {
        FunctionCall.checkArgCount(1, args)
        val arg = args[0]
        return when (kind) {
            0 -> when (arg) {
                null -> null
                is ByteArray -> arg.encodeBase64()
                else -> arg.toString().toByteArray(Charsets.UTF_8).encodeBase64()
            }
            else -> arg?.let { Base64Decoder.decodeBase64(it.toString()).decodeToString() }
        }
    }
}
