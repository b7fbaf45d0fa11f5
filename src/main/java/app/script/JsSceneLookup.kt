/*
 * Looks up a scene's variables by name (kind 0) or its root's descendant boxes by id (any other
 * kind), returning DEFAULT when nothing matches.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
import com.calreren.sdk.box.JGOScene as Scene

class JsSceneLookup(val scene: Scene, val kind: Int) : (ExpressionContext, String) -> JsResult {
    override fun invoke(receiver: ExpressionContext, token: String): JsResult = when (kind) {
        0 -> {
            val v = scene.findVar(token)
            if (v != null) JsResult.Success(v) else Constants.DEFAULT
        }

        else -> {
            // The first descendant with that id wins.
            val b = scene.node.descendants.firstOrNull { i -> i.id == token }
            if (b != null) JsResult.Success(b) else Constants.DEFAULT
        }
    }
}
