/*
 * Resolves member tokens on script objects in one of two modes: a form mode that answers from the
 * boxes of a scene, and a delegating mode that hands each token to a stored function. Form lookups
 * call BoxFinder.findBox again on every resolve, so nothing is cached between calls, and toString
 * gives the object label for each mode.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
import com.calreren.sdk.box.BoxFinder
import com.calreren.sdk.box.FormField
import com.calreren.sdk.box.valueProperty
import com.calreren.sdk.box.JGOScene as Scene
import com.calreren.sdk.box.TextInputBox
import com.calreren.sdk.util.Duration2

/**
 * kind 0 holds a Scene and answers form members; kind 1 holds a Function2. The secondary
 * constructors keep kind and target type in step.
 */
internal class FormMemberResolver private constructor(
    private val kind: Int,
    private val name: String?,
    private val target: Any
) : Resolver {
    override fun resolve(
        token: String, context: ExpressionContext
    ): JsResult =
        when (kind) {
            0 -> {
                // "elements" returns a TokenLookupSequence keyed by each field's resolved value
                // property. "lastInteractedField" keeps only text input boxes with a non-null
                // last-interaction time and picks the largest, giving null when none qualify. Any
                // other token gives Constants.DEFAULT.
                when (token) {
                    "elements" -> JsResult.Success(
                        TokenLookupSequence(
                            BoxFinder.findBox(target as Scene, name, context),
                            { (it as FormField).valueProperty.resolve(context) as String? }
                        )
                    )
                    "lastInteractedField" -> JsResult.Success(
                        BoxFinder.findBox(target as Scene, name, context).mapNotNull { it as? TextInputBox }
                            .mapNotNull { box -> (box.lastInteractionTime.resolve(context) as Duration2?)?.let { box to it } }
                            .maxByOrNull { it.second }
                            ?.first
                    )
                    else -> Constants.DEFAULT
                }
            }
            else -> (target as (ExpressionContext, String) -> JsResult).invoke(context, token)
        }

    /**
     * In the delegating mode a null name is printed as "[object null]" by string interpolation.
     */
    override fun toString(): String = when (kind) {
        0 -> "[object Form]"
        else -> "[object $name]"
    }

    constructor(scene: Scene, name: String?) : this(0, name, scene)
    constructor(bind: (ExpressionContext, String) -> Any?, name: String?) : this(1, name, bind)
}
