/*
 * Resolves names in expression paths: resolve matches a root name for the kind chosen at
 * construction, and resolveChild looks up a member token on a value that is already resolved. Each
 * kind covers one family of values, and the companion object holds one shared instance per kind. A
 * root name that finds nothing returns Constants.DEFAULT, and a member that finds nothing is
 * mostly handed to NullLookups.ignoreToken. List members are built by member into callables bound
 * to the list.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult as ResolveResult
import app.result.JsResult.Success
import app.script.Constants.DEFAULT as EmptyResult
import app.script.JsStringFunction as StringFunction
import com.calreren.sdk.integration.igt.SlotIndex
import com.calreren.sdk.util.ScriptMapBase
import com.calreren.sdk.util.ValueConverter
import java.util.NoSuchElementException

class MemberResolver(private val kind: Int) : PathStep {

    /**
     * Each kind answers only its own root name, compared case-sensitively; kinds 0 and 6 answer
     * none.
     */
    override fun resolve(expr: String, context: ExpressionContext): ResolveResult {
        return when (kind) {
            4 -> {
                if (expr == "this") {
                    val scopeNode = context.currentNode()
                    Success(scopeNode)
                } else {
                    EmptyResult
                }
            }
            5 -> {
                if (expr == "String") {
                    Success(JsGlobalFunction.stringCoerce)
                } else {
                    EmptyResult
                }
            }
            3 -> if (expr == "Math")
                // Members are matched to JsMathFunction entries by name ignoring case, so a token
                // in any letter case finds the same entry, and no match gives Constants.DEFAULT.
                Success(FormMemberResolver({ _, name -> JsMathFunction.entries.firstOrNull { it.name.equals(name, true) }?.let { Success(it) } ?: EmptyResult }, "Math"))
            else
                EmptyResult
            2 -> if (expr == "Object") {
                Success(FormMemberResolver({ _, name -> JsMathFunction.entries.firstOrNull { it.name.equals(name, true) }?.let { Success(it) } ?: EmptyResult }, "Object"))
            } else EmptyResult
            1 ->         if (expr == "Base64") Success(
            Base64Global
        ) else EmptyResult
            0 -> EmptyResult
            else -> EmptyResult
        }
    }

    override fun resolveChild(expr: Any?, token: String, context: ExpressionContext): ResolveResult {
        return when (kind) {
            4 -> {
                // A value that can resolve itself, such as Base64Global, answers its own members.
                if (expr is Resolver)
                    expr.resolve(token, context)
                else
                    NullLookups.ignoreToken(token, context)
            }
            5 -> when (expr) {
                is String ->
                    Success(
                        when {
                            // An unknown member name on a string gives Success(null) rather than
                            // going to NullLookups, and slice and substring share function kind 0.
                            token == "length" -> expr.length
                            else -> when (token) {
                                "slice", "substring"   -> StringFunction(expr, 0)
                                "split"                -> StringFunction(expr, 1)
                                "toLowerCase"          -> StringFunction(expr, 2)
                                "toUpperCase"          -> StringFunction(expr, 3)
                                "trim"                 -> StringFunction(expr, 6)
                                "trimStart"            -> StringFunction(expr, 4)
                                "trimEnd"              -> StringFunction(expr, 5)
                                "startsWith"           -> StringFunction(expr, 7)
                                "endsWith"             -> StringFunction(expr, 8)
                                "indexOf"              -> StringFunction(expr, 9)
                                "lastIndexOf"          -> StringFunction(expr, 10)
                                "includes"             -> StringFunction(expr, 11)
                                "padStart"             -> StringFunction(expr, 12)
                                "padEnd"               -> StringFunction(expr, 13)
                                "replace"              -> StringFunction(expr, 14)
                                "replaceAll"           -> StringFunction(expr, 15)
                                else                   -> null
                            }
                        }
                    )
                else -> NullLookups.ignoreToken(token, context)
            }

            2 -> when (expr) {
                is Map<*, *> -> {
                    val map = expr
                    // For a ScriptMapBase, the token must parse as an integer, which is wrapped in
                    // a SlotIndex key; otherwise the value is null. Other maps first look for a
                    // key equal to the token itself and then for a key whose toString matches, so
                    // an Int key 3 is found by the token "3". Both paths return Success, holding
                    // null when no key matches.
                    Success(
                        when (map) {
                            is ScriptMapBase -> ValueConverter.parseIntOrNull(token)?.let { SlotIndex(num = it) }?.let { slot -> map.entries.firstOrNull { it.key == slot }?.value }
                            else -> try {
                                map.entries.first { it.key == token }.value
                            } catch (t: NoSuchElementException) {
                                map.entries.firstOrNull { it.key.toString() == token }?.value
                            }
                        }
                    )
                }

                is Map.Entry<*, *> -> when (token) {
                    "key"   -> Success(expr.key)
                    "value" -> Success(expr.value)
                    else    -> NullLookups.ignoreToken(token, context)
                }

                else -> NullLookups.ignoreToken(token, context)
            }

            3 -> NullLookups.ignoreToken(token, context)
            1 -> NullLookups.ignoreToken(token, context)
            // A value that is not a List is converted with ValueConverter.toList. If that fails,
            // or member returns null (for example, index "5" on a three-element list), the token
            // goes to NullLookups.ignoreToken instead of yielding null.
            0 -> ((expr as? List<*>) ?: ValueConverter.toList(value = expr)?.toList())
                ?.let { member(it, token, context) }
                ?.let { Success(it) }
                ?: NullLookups.ignoreToken(token, context)
            else -> if (token == "toString") Success(JsNumberMethod(expr, 2))
                else NullLookups.ignoreToken(token, context)
        }
    }

    /**
     * There is one shared instance per kind. Kind 6 resolves no root name, and as a member step it
     * resolves only toString, which wraps the value in JsNumberMethod kind 2.
     */
    companion object {
        val ARRAY:     MemberResolver = MemberResolver(kind = 0)
        val BASE64:    MemberResolver = MemberResolver(kind = 1)
        val OBJECT:    MemberResolver = MemberResolver(kind = 2)
        val MATH:      MemberResolver = MemberResolver(kind = 3)
        val THIS:      MemberResolver = MemberResolver(kind = 4)
        val STRING:    MemberResolver = MemberResolver(kind = 5)
        val TO_STRING: MemberResolver = MemberResolver(kind = 6)

        /**
         * Gives length directly and wraps the non-callback-style methods in ListCallable, while
         * map, filter, sort and the other ArrayCallable kinds also keep the expression context.
         * Any other key is read as an index, so "1" on [a, b] gives b, and a negative or
         * non-numeric key gives null.
         */
        fun member(list: List<*>, key: String, receiver: ExpressionContext): Any? = when (key)  {
            "length"       -> list.size
            "includes"     -> ListCallable(items = list, kind = 2)
            "join"         -> ListCallable(items = list, kind = 4)
            "slice"        -> ListCallable(items = list, kind = 5)
            "concat"       -> ListCallable(items = list, kind = 3)
            "at"           -> ListCallable(items = list, kind = 0)
            "indexOf"      -> ListCallable(items = list, kind = 7)
            "lastIndexOf"  -> ListCallable(items = list, kind = 1)
            "reverse"      -> ListCallable(items = list, kind = 6)
            "map"          -> ArrayCallable(items = list, receiver = receiver, kind = 0)
            "filter"       -> ArrayCallable(items = list, receiver = receiver, kind = 2)
            "reduce"       -> ArrayCallable(items = list, receiver = receiver, kind = 1)
            "every"        -> ArrayCallable(items = list, receiver = receiver, kind = 3)
            "some"         -> ArrayCallable(items = list, receiver = receiver, kind = 4)
            "find"         -> ArrayCallable(items = list, receiver = receiver, kind = 5)
            "findLast"     -> ArrayCallable(items = list, receiver = receiver, kind = 6)
            "findIndex"    -> ArrayCallable(items = list, receiver = receiver, kind = 7)
            "findLastIndex"-> ArrayCallable(items = list, receiver = receiver, kind = 8)
            "sort"         -> ArrayCallable(items = list, receiver = receiver, kind = 9)
            else           -> key.toIntOrNull()?.let { list.getOrNull(it) }
        }
    }
}
