/*
 * Chains several path steps into one, trying them in a fixed order and taking the first that
 * succeeds.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult

class JsCompositeResolver(memberResolver: JsMemberResolver, valueMap: ValueMapResolver) : PathStep {
    val resolvers: Set<PathStep> = setOf(MemberResolver.THIS, MemberResolver.MATH, MemberResolver.BASE64, MemberResolver.ARRAY, MemberResolver.STRING, MemberResolver.OBJECT, memberResolver, valueMap, MemberResolver.TO_STRING)

    /**
     * setOf keeps insertion order, so the first Success wins and TO_STRING is tried last. If none
     * succeeds, the token is recorded as ignored and DEFAULT is returned.
     */
    override fun resolveChild(o: Any?, token: String, context: ExpressionContext): JsResult = resolvers.firstNotNullOfOrNull { 
        when (val r = it.resolveChild(o, token, context)) {
            is JsResult.Success -> r
            is JsResult.Failure -> null
        }
    } ?: Constants.DEFAULT.apply { NullLookups.ignoreToken(token, context) }

    /**
     * Context functions win over every resolver, and a bare name that no resolver claims is then
     * looked up as a member of the current node.
     */
    override fun resolve(token: String, context: ExpressionContext): JsResult = context.functions[token]?.let { JsResult.Success(it) } 
        ?: resolvers.firstNotNullOfOrNull { 
            when (val r = it.resolve(token, context)) {
                is JsResult.Success -> r
                is JsResult.Failure -> null
            }
        } ?: resolveChild(context.currentNode(), token, context)
}
