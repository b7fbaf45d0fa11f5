/*
 * Serves env lookups in two modes. Kind 0 is the env root, mapping names to nested scopes,
 * geometry variables or runtime variables. Any other kind resolves env variables, first in the
 * current node's scene and then in the runtime. Unknown names go to JsBoxResolver.missingVariable,
 * which returns DEFAULT and binds the reader.
 */
package app.script

import app.factory.HeaderLambda
import app.modules.ExpressionContext
import app.result.JsResult
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.box.VariableKey
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.monitor.JGOVariableScope

class JsEnvLookup(
    val resolver: JsBoxResolver,
    val context: ExpressionContext,
    val kind: Int
) : (ExpressionContext, String) -> JsResult {
    override fun invoke(receiver: ExpressionContext, token: String): JsResult { return when (kind) {
        0 -> {
            // A blank name yields Success(null), and "vars" nests a lookup of the other kind.
            val o = if (token.isBlank()) null else if (token.equals("vars", true)) {
                FormMemberResolver(JsEnvLookup(resolver, context, 1), "EnvironmentVars")
            } else if (token.equals("results", true)) {
                FormMemberResolver(HeaderLambda(resolver, 8), "ActionResults")
            } else if (token.equals("rootScene", true)) {
                resolver.navigation.getCurrentScene()
            } else when (JGONodeAttributeKey.lookupJsonKey(token)) {
                JGONodeAttributeKey.BOX_BOUNDS_TOP, JGONodeAttributeKey.BOX_VIEW_TOP -> resolver.runtime.findVariable("top")?.readValue(context)
                JGONodeAttributeKey.BOX_BOUNDS_LEFT, JGONodeAttributeKey.BOX_VIEW_LEFT -> resolver.runtime.findVariable("left")?.readValue(context)
                JGONodeAttributeKey.BOX_BOUNDS_WIDTH, JGONodeAttributeKey.BOX_VIEW_WIDTH, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH -> resolver.runtime.findVariable("width")?.readValue(context)
                JGONodeAttributeKey.BOX_BOUNDS_HEIGHT, JGONodeAttributeKey.BOX_VIEW_HEIGHT, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT -> resolver.runtime.findVariable("height")?.readValue(context)
                else -> (resolver.runtime.findVariable(token) ?: return resolver.missingVariable(context)).readValue(context)
            }
            JsResult.Success(o)
        }

        else -> {
            if (token.isBlank()) return Constants.DEFAULT
            // currentTime is built by the monitor factory only when a current node exists;
            // otherwise it is looked up like any other name.
            if (token == "currentTime" && context.currentNode() != null) {
                return JsResult.Success(resolver.monitors.create(context))
            }
            val s = when (val node = context.currentNode()) {
                is BaseBox -> node.scene
                is MonitorVariableNode -> node.scene
                else -> null
            }
            if (s != null) {
                val v = s.findVar(token)
                // A scene variable counts only when its monitor scope is ENV; otherwise the
                // runtime's env key is tried.
                if (v != null && v.monitor.scope == JGOVariableScope.ENV) return JsResult.Success(v)
            }
            resolver.runtime.find(VariableKey.forEnv(token))?.let { JsResult.Success(it) } ?: resolver.missingVariable(context)
        }
    }
} }
