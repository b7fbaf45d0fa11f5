/*
 * Bundles the box, model, cause type, action type and local values of one action, and turns the
 * model's tokens into readers for its arguments. Argument n is token n + 1. Each read fetches the
 * image loader and the timestamp util from the scene root's context at the moment of the read.
 * Copies made by withLocals keep the same model, so they compare equal to the original.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.util.TimestampConverter
import kotlin.jvm.internal.Ref
import app.box.layout.Observables
import app.modules.ModuleLookup
import app.serialization.ActionModel

data class ActionParameters(
    val box: BaseBox,
    val model: ActionModel,
    val causeType: JGOCauseType,
    val actionType: JGOActionType,
    val locals: Map<String, Any?>
) : ActionMarker {
    fun resolveValue(index: Int): NodeAttributeReader {
        val environment = box.scene.root.context
        return createAction(
            model = model,
            index = index,
            lookup = environment.imageLoader,
            timestampConverter = environment.binding.util,
            box = box,
            locals = locals
        )
    }
    /**
     * The argument at index of the action's list, read as resolveValue reads it.
     */
    fun resolveArrayAttributeValue(index: Int): NodeAttributeReader = resolveValue(index)

    /**
     * Uses the constant's ordinal as the argument index, so the enum's declaration order must
     * follow argument order. For example, the third constant reads argument 2, which is token 3.
     */
    fun resolveEnum(enum: Enum<*>): NodeAttributeReader = resolveValue(enum.ordinal)

    /**
     * Entries in newLocals override existing entries with the same key, and the original instance
     * is left unchanged.
     */
    fun withLocals(newLocals: Map<String, Any?>): ActionParameters = copy(locals = this.locals + newLocals)

    // Equality and hashing only consider the model
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionParameters) return false
        return model == other.model
    }

    override fun hashCode(): Int = model.tokens.hashCode()

    override fun toString(): String =
        "ADParameters(box=$box, model=$model, causeType=$causeType, actionType=$actionType, locals=$locals)"

    companion object : ActionParamsFactory {
        override fun createParameters(
            sourceBox: BaseBox,
            model: ActionModel?,
            causeType: JGOCauseType
        ): ActionParameters? {
            // Returns null when there is no model or when the model yields no action type, so
            // callers must handle a missing action. New parameters start with no locals.
            if (model == null) return null
            val actionType = model.toActionType() ?: return null
            return ActionParameters(
                box = sourceBox,
                model = model,
                causeType = causeType,
                actionType = actionType,
                locals = emptyMap()
            )
        }

        fun createAction(
            model: ActionModel,
            index: Int,
            lookup: ModuleLookup,
            timestampConverter: TimestampConverter,
            box: BaseBox,
            locals: Map<String, Any?>
        ): NodeAttributeReader {
            // getOrNull makes an index past the last token read as null instead of throwing.
            val value = model.tokens.getOrNull(index + 1)
            // Only string tokens that are recognised as observable get a live reader. Every other
            // value, null included, is wrapped as a plain value together with the timestamp
            // converter.
            return if (value is String && Observables.isObservable(value, JGONodeAttributeKey.NONE)) {
                ObservableAttributeReader().apply {
                    ref = Ref.ObjectRef()
                    moduleLookup = lookup
                    key = value
                    this.box = box
                    this.locals = locals
                }
            } else {
                FormFieldValueWrapper(value, timestampConverter)
            }
        }
    }
}
