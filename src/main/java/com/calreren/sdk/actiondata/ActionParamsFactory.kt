package com.calreren.sdk.actiondata

import app.box.layout.Observables
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import app.modules.ModuleLookup
import app.script.FunctionCall
import app.serialization.ActionModel
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.util.TimestampConverter

/**
 * Builds the parameters of an action from its model; [ActionParameters.Companion] is the one
 * that boxes use.
 */
interface ActionParamsFactory {
    /**
     * The parameters of [model] run from [sourceBox] for [causeType]; null for a missing model or
     * an action type that is not known.
     */
    fun createParameters(
        sourceBox: BaseBox,
        model: ActionModel?,
        causeType: JGOCauseType
    ): ActionParameters?

    companion object {
        /**
         * Reads the argument at [index] of [tokens] (index 0 is the first token after the action
         * name) outside any box, as the scene dependency analysis does. An expression token is
         * evaluated through [moduleLookup] with no node on the stack and [platformShortcuts] as
         * its functions; any other token is read as a literal. [currentSceneId] is the scene the
         * tokens come from, null when there is none.
         */
        fun createAction(
            tokens: ActionModel,
            index: Int,
            moduleLookup: ModuleLookup,
            platformShortcuts: Map<String, FunctionCall>,
            settings: TimestampConverter,
            currentSceneId: JGOSceneId?
        ): NodeAttributeReader {
            val value = tokens.tokens.getOrNull(index + 1)
            if (value == null || !Observables.isObservable(value, JGONodeAttributeKey.NONE)) {
                return FormFieldValueWrapper(value, settings)
            }
            return object : NodeAttributeReader {
                override fun getAttribute(node: SceneComponent): Any? {
                    val evaluator = moduleLookup.lookup(value) ?: return node.initialValue()
                    val context = ExpressionContext(emptyList(), emptyMap(), platformShortcuts) {}
                    return evaluator.evaluate(context, node, false)
                }

                override fun toString(): String = "$value@${currentSceneId ?: "-"}"
            }
        }
    }
}
