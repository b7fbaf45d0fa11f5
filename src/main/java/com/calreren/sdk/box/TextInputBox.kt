/*
 * Base form field for text input whose current value follows the default-value attribute until the
 * value is set another way. A user edit, a restored state or an outside change of the
 * current-value attribute sets a flag that stops default updates. User edits and outside changes
 * also notify change and stamp the last interaction time from the scene clock; restoring state
 * does neither.
 */
package com.calreren.sdk.box

import app.modules.ExpressionContext
import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_DEFAULTVALUE
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_LAST_INTERACTION_TIME
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.currentTimestamp

abstract class TextInputBox(parameters: BoxParameters) : FormField(parameters) {
    /**
     * Once true it is never reset, not even by resetToDefault, so later default-value changes stay
     * ignored for the life of the box.
     */
    private var userEdited = false
    val lastInteractionTime =
        createStateProperty(FORMFIELDBOX_LAST_INTERACTION_TIME, app.box.layout.AttrValueType.NULLABLE_NONE, null)

    final override fun createState(): BoxInstanceStateHolder =
        JGOFormFieldBoxState(currentValue.defaultValue as String?)

    final override fun applyAttribute(key: JGONodeAttributeKey, isLoggedIn: Boolean) {
        when (key) {
            FORMFIELDBOX_DEFAULTVALUE -> {
                // Skipped so a default-attribute update does not overwrite typed or restored text.
                if (!userEdited) {
                    val value = defaultValue.defaultValue as String?
                    val normalizedValue = normalizeValue(value)
                    currentValue.setValue(normalizedValue)
                }
            }
            else -> super.applyAttribute(key, isLoggedIn)
        }
    }

    final override fun resetToDefault() {
        val value = defaultValue.defaultValue as String?
        val normalizedValue = normalizeValue(value)
        currentValue.setValue(normalizedValue)
    }

    final override fun restoreState(state: BoxInstanceStateHolder) {
        if (state is JGOFormFieldBoxState) {
            userEdited = true
            // Restored values are applied without notifying change or stamping an interaction
            // time.
            currentValue.applyValue(state.value, force = true)
        }
    }

    final override fun resolveDefaultValue(context: ExpressionContext): String {
        // Falls back to an empty string when the rollback value is null.
        return rollbackValue.defaultValue as String? ?: ""
    }

    fun setValueFromUser(value: String) {
        // A disposed box ignores input, so no change or timestamp is recorded.
        if (disposed) {
            return
        }

        userEdited = true
        currentValue.applyValue(value, force = true)
        notifyChanged()

        // The stamp is readable as the FORMFIELDBOX_LAST_INTERACTION_TIME attribute through
        // getAttributeParam.
        val now = scene.context.clock.currentTimestamp()
        lastInteractionTime.setValue(now)
    }

    override fun onObservedChanged(attrKey: JGONodeAttributeKey, o: Any?) {
        // The superclass handles the change first; a current-value change is then counted as a
        // user edit.
        super.onObservedChanged(attrKey, o)
        if (attrKey == FORMFIELDBOX_CURRENTVALUE) {
            userEdited = true
            notifyChanged()
            val now = scene.context.clock.currentTimestamp()
            lastInteractionTime.setValue(now)
        }
    }

    override fun getAttributeParam(attr: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attr) {
            FORMFIELDBOX_LAST_INTERACTION_TIME -> lastInteractionTime
            else -> super.getAttributeParam(attr)
        }
    }

}
