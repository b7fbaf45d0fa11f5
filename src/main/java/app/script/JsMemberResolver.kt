/*
 * Maps script names to callable objects. resolveChild turns a method name read on a number,
 * currency amount or distance into a JsNumberMethod or JsLocaleFunction bound to that value.
 * resolve turns a global name into a shared JsGlobalFunction or a JsUnitFactory. Any name or value
 * it does not know yields Constants.DEFAULT.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.infra.LocaleSettings
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.Distance
import app.result.JsResult
import app.result.JsResult.Success

/**
 * Resolves JS methods on numbers, currency amounts and distances, and global
 * functions such as `Number(...)` and `parseInt(...)`.
 */
class JsMemberResolver(
    val runtime: PhoneNumberService,
    val settings: LocaleSettings
) : PathStep {
    /**
     * Passing this as the owner matters, because JsLocaleFunction casts its owner back to
     * JsMemberResolver to reach runtime and settings.
     */
    override fun resolveChild(obj: Any?, token: String, context: ExpressionContext): JsResult {
        return when (obj) {
            is Number -> {
                when (token) {
                    "toString" -> Success(JsNumberMethod(obj, 0))
                    "toFixed" -> Success(JsNumberMethod(obj, 1))
                    "toLocaleString" -> Success(JsLocaleFunction(this, obj,2))
                    else -> Constants.DEFAULT
                }
            }
            is CurrencyAmount -> {
                when (token) {
                    "toLocaleString" ->
                        Success(JsLocaleFunction(this, obj,0))
                    else -> Constants.DEFAULT
                }
            }
            is Distance -> {
                when (token) {
                    "toLocaleString" ->
                        Success(JsLocaleFunction(this, obj,1))
                    else -> Constants.DEFAULT
                }
            }
            else -> Constants.DEFAULT
        }
    }

    override fun resolve(name: String, context: ExpressionContext): JsResult {
        // Names are matched case-sensitively, so "number" is not found, while both spellings of
        // currency are listed.
        return when (name) {
            "Number" -> Success(JsGlobalFunction.numberOrNaN)
            "parseInt" -> Success(JsGlobalFunction.parseIntFunction)
            "parseFloat" -> Success(JsGlobalFunction.parseFloatFunction)
            "Boolean" -> Success(JsGlobalFunction.booleanCoerce)
            "Distance" -> Success(JsUnitFactory(this, 0))
            "currency", "Currency" -> Success(JsUnitFactory(this, 1))
            else -> Constants.DEFAULT
        }
    }

    /**
     * Throws IllegalArgumentException when fewer than two arguments are given. JsUnitFactory calls
     * it for every argument count other than one, so a call with no arguments fails here.
     */
    fun requireTwoArgs(args: List<Any?>) {
        require(args.size >= 2) { "Expected 2 arguments, but got ${args.size}" }
    }
}
