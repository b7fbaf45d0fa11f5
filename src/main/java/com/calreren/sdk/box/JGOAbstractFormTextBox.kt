/*
 * Base class for form text fields that measures its height, validates applied values and submits a
 * named form. Height is the edit text's measured height plus top and bottom padding. Applying a
 * value runs the field state's validators and stores the result in its valid state. Submitting
 * looks up a FormSubmitBox in the scene by the field's pending value and dispatches a form
 * submission. Allowed characters, maximum length and validators are written through to the field
 * state, which is also exposed as an attribute group.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneSpecs
import app.box.layout.TextFieldBox
import app.box.layout.TextFieldParams
import com.calreren.android.EnumValueType
import com.calreren.sdk.actiondata.BoxParams
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SubmitFormAction
import com.calreren.sdk.android.ui.FieldValidationContext
import com.calreren.sdk.box.params.FontAttributes
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOTextFieldBoxModel
import com.calreren.sdk.util.JGOLogLevel
import app.modules.ExpressionContext

abstract class FormTextFieldBox(parameters: BoxParameters) : TextInputBox(parameters) {
    /**
     * Example: padding of 8 and 8 with an edit text height of 40 gives 56.
     */
    final override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        val spacingHeight = (padding.top.resolve(context) as Number).toFloat() +
            (padding.bottom.resolve(context) as Number).toFloat()
        val editTextHeight = (editTextHeightAttr.resolve(context) as Number).toFloat()
        return editTextHeight + spacingHeight
    }

    final override fun normalizeValue(input: String?): String {
        return input ?: ""
    }

    /**
     * Marks the box dirty before validating, so it stays dirty even when the value fails.
     * Validators resolve against an empty expression context; all stops at the first failing
     * validator, and an empty validator list counts as valid.
     */
    final override fun applyValue(value: String): Boolean {
        this.dirty = true

        val value = value ?: this.currentValue.get() as String? ?: ""
        val context = ExpressionContext.empty
        val validationContext = FieldValidationContext(textFieldState.box, context)
        val validators = textFieldState.resolveValidators(context)
        val valid = validators.all { it.validate(value, validationContext) }
        textFieldState.validState.set(valid)
        return valid
    }

    var focusedFlag = false

    val textFieldProps = TextFieldParams(this, parameters.spec as JGOTextFieldBoxModel)
    val textParams = FontAttributes(this, parameters.spec)
    val textFieldState = TextFieldBox(this, parameters.spec as JGOTextFieldBoxModel)

    val focusedAttr = AttrValueType.runtimeAttribute(
        this,
        JGONodeAttributeKey.FORMFIELDBOX_FOCUSED,
        AttrValueType.BOOLEAN,
        false
    )

    val editTextHeightAttr = AttrValueType.measuredAttribute(
        this,
        JGONodeAttributeKey.FORMFIELDBOX_EDITTEXT_HEIGHT,
        SceneSpecs.rightSpec,
        BoxDefaults.editTextHeight
    )

    companion object {
        val ENTER_KEY_HINT_TYPE = EnumValueType(
            JGOEnterKeyHint.values(),
            { it.name },
            JGOEnterKeyHint.NONE
        )
    }

    val enterKeyHintAttr = AttrValueType.fromModelValue(
        this,
        (parameters.spec as JGOTextFieldBoxModel).enterKeyHint,
        JGONodeAttributeKey.FORMFIELDBOX_TEXT_ENTER_KEY_HINT,
        ENTER_KEY_HINT_TYPE,
        JGOEnterKeyHint.NONE
    )

    fun submit() {
        // The pending value is used as the name of the form to submit.
        val name = this.pendingValue.get() as String?
        val screen = this.params.scene
        // A null or blank name is only logged at debug level and nothing is dispatched.
        if (name?.isBlank() ?: true) {
            screen.context.infra.log(JGOLogLevel.DEBUG) { "Can't submit without a name" }
        } else {
            // Scans every descendant of the scene root; if several submit boxes share the form id,
            // the first one in descendant order is used.
            val form = screen.root.descendants
                .filter { it is FormSubmitBox }
                .map { it as FormSubmitBox }
                .filter { it.formId.value == name }
                .firstOrNull()
            when (form) {
                null -> screen.context.infra.log(JGOLogLevel.DEBUG) {
                    "Text field's form name, $name does not exist."
                }
                else -> screen.context.actionDispatcher.dispatch(
                    JGOActionType.SUBMIT_FORM,
                    SubmitFormAction { BoxParams(form, null) }
                )
            }
        }
    }

    final override fun setAttribute(attrKey: JGONodeAttributeKey, value: Any?) {
        when (attrKey) {
            JGONodeAttributeKey.FORMFIELDBOX_ALLOWEDCHARS -> textFieldState
                .allowedChars.trySet(value)
            JGONodeAttributeKey.BOX_MAXLENGTH -> textFieldState.maxLength.trySet(
                value
            )
            JGONodeAttributeKey.FORMFIELDBOX_VALIDATORS -> textFieldState.validators.trySet(
                value
            )
            else -> super.setAttribute(attrKey, value)
        }
    }

    /**
     * Adds the font, text field and field state groups after the parent's groups.
     */
    final override fun allNodes(): Sequence<AttributeGroup> {
        return super.allNodes() + listOf(textParams, textFieldProps, textFieldState)
    }

    final override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.FORMFIELDBOX_EDITTEXT_HEIGHT -> editTextHeightAttr
            JGONodeAttributeKey.FORMFIELDBOX_FOCUSED -> focusedAttr
            JGONodeAttributeKey.FORMFIELDBOX_TEXT_ENTER_KEY_HINT -> enterKeyHintAttr
            else -> super.getAttributeParam(attrKey)
        }
    }
}
