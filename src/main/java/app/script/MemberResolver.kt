package app.script

import com.calreren.sdk.integration.igt.SlotIndex
import com.calreren.sdk.util.ScriptMapBase
import com.calreren.sdk.util.ValueConverter
import java.util.NoSuchElementException

/**
 * kind selects behaviour; the companion constants name each kind. resolve handles a bare
 * identifier and resolveChild handles a member of an evaluated value.
 */
class MemberResolver(private val kind: Int) : JsExpressionResolver {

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
                    Success(JsGlobalFunction.STRING)
                } else {
                    EmptyResult
                }
            }
            3 -> if (expr == "Math")
                Success(FormMemberResolver(num = 13, name = "Math"))
            else
                EmptyResult
            2 -> if (expr == "Object") {
                Success(FormMemberResolver(num = 12, name = "Object"))
            } else EmptyResult
            1 ->         if (expr == "Base64") Success(
            Base64Global
        ) else EmptyResult
            // Kinds 0 and 6 resolve no bare identifiers.
            0 -> EmptyResult
            else -> EmptyResult
        }
    }

    /**
     * Unmatched members are passed to context.ignoreToken before EmptyResult is returned.
     */
    override fun resolveChild(expr: Any?, token: String, context: ExpressionContext): ResolveResult {
        return when (kind) {
            4 -> {
                // A value that is itself a Resolver, such as Base64Global, resolves its own
                // members.
                if (expr is Resolver)
                    expr.resolve(token, context)
                else
                    context.ignoreToken(token).let { EmptyResult }
            }
            5 -> when (expr) {
                is String ->
                    Success(
                        when {
                            // Unknown string members still give Success(null) and skip
                            // ignoreToken; "slice" and "substring" share code 0.
                            token == "length" -> expr.length
                            else -> when (token) {
                                "slice", "substring"   -> StringFunction(expr, 0)
                                "split"                -> StringFunction(expr, 1)
                                "toLowerCase"          -> StringFunction(expr, 2)
                                "toUpperCase"          -> StringFunction(expr, 3)
                                "trim"                 -> StringFunction(expr, 4)
                                "trimStart"            -> StringFunction(expr, 5)
                                "trimEnd"              -> StringFunction(expr, 6)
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
                else -> context.ignoreToken(token).let { EmptyResult }
            }

            2 -> when (expr) {
                is Map<*, *> -> {
                    val map = expr
                    Success(
                        when (map) {
                            is ScriptMapBase -> ValueConverter.parseIntOrNull(token)?.let { SlotIndex(num = it) }?.let { throw NullPointerException() }
                            else -> try {
                                // Exact key equality is tried first, then toString: a map with Int
                                // key 1 misses token "1" here but matches in the fallback. A
                                // missing key gives Success(null).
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
                    else    -> context.ignoreToken(token).let { EmptyResult }
                }

                else -> context.ignoreToken(token).let { EmptyResult }
            }

            // Kinds 3 and 1 resolve no members here.
            3 -> context.ignoreToken(token).let { EmptyResult }
            1 -> context.ignoreToken(token).let { EmptyResult }
            // Non-list values go through ValueConverter.toList. A null conversion or a null member
            // (unknown name, index out of range) ends in EmptyResult.
            0 -> ((expr as? List<*>) ?: ValueConverter.toList(value = expr)?.toList())
                ?.let { member(it, token, context) }
                ?.let { Success(it) }
                ?: context.ignoreToken(token).let { EmptyResult }
            else -> if (token == "toString") Success(ObjectCallable(expr, 2))
                else context.ignoreToken(token).let { EmptyResult }
        }
    }

    /**
     * Shared instances, one per kind; the class holds no other state.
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
         * Any other numeric key indexes the list: with three elements "2" gives the third, while
         * "3" and "-1" give null.
         */
        fun member(list: List<*>, key: String, receiver: ExpressionContext): Any? = when (key)  {
            "length"       -> list.size
            "includes"     -> ArrayCallable(list = list, func = 2)
            "join"         -> ArrayCallable(list = list, func = 4)
            "slice"        -> ArrayCallable(list = list, func = 5)
            "concat"       -> ArrayCallable(list = list, func = 3)
            "at"           -> ArrayCallable(list = list, func = 0)
            "indexOf"      -> ArrayCallable(list = list, func = 7)
            "lastIndexOf"  -> ArrayCallable(list = list, func = 1)
            "reverse"      -> ArrayCallable(list = list, func = 6)
            "map"          -> ListCallable(list = list, expressionContext = receiver, func = 0)
            "filter"       -> ListCallable(list = list, expressionContext = receiver, func = 2)
            "reduce"       -> ListCallable(list = list, expressionContext = receiver, func = 1)
            "every"        -> ListCallable(list = list, expressionContext = receiver, func = 3)
            "some"         -> ListCallable(list = list, expressionContext = receiver, func = 4)
            "find"         -> ListCallable(list = list, expressionContext = receiver, func = 5)
            "findLast"     -> ListCallable(list = list, expressionContext = receiver, func = 6)
            "findIndex"    -> ListCallable(list = list, expressionContext = receiver, func = 7)
            "findLastIndex"-> ListCallable(list = list, expressionContext = receiver, func = 8)
            "sort"         -> ListCallable(list = list, expressionContext = receiver, func = 9)
            else           -> key.toIntOrNull()?.let { list.getOrNull(it) }
        }
    }
}
