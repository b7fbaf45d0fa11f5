package app.box.layout

import app.box.layout.AttrValueType.BOOLEAN
import app.box.layout.AttrValueType.INTEGER
import app.box.layout.AttrValueType.STRING
import app.box.layout.AttrValueType.VALIDATION as VALIDATION_RULES
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MAXLENGTH
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_ALLOWEDCHARS
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_VALID
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_VALIDATION
import com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_VALIDATORS
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOTextFieldBoxModel

class TextFieldBox(val box: FormTextFieldBox, spec: JGOTextFieldBoxModel) :
    AttributeProvider {
    /**
     * Falls back to -1 when the spec gives no max length.
     */
    val maxLength = withDefaultValue(box, spec.maxLength,
        name = BOX_MAXLENGTH,
        default = DEFAULT_MAX_LENGTH)
    /**
     * Both string attributes default to null; buildValidators turns a null allowed-chars value
     * into an empty string.
     */
    val allowedChars = stringValue(box, spec.allowedChars, FORMFIELDBOX_ALLOWEDCHARS, STRING, null)
    val validators = stringValue(box, spec.validators, FORMFIELDBOX_VALIDATORS, STRING, null)
    /**
     * A field counts as valid until something sets this attribute.
     */
    private val valid = attr(box, FORMFIELDBOX_VALID, BOOLEAN, default = true)
    /** The field's validation rules, each with its description and whether it passed. */
    val validationResults: NodeAttributeProperty get() = validation

    private val validation = listAttr(box, FORMFIELDBOX_VALIDATION,
        CallbackRunnable(7, AttrValueType.LIST, emptyList<Any?>()), VALIDATION_RULES)

    /**
     * Only the five form-field keys are answered here; any other key returns null.
     */
    override fun getAttribute(
        attrKey: JGONodeAttributeKey,
    ): NodeAttributeProperty? = when (attrKey) {
        FORMFIELDBOX_ALLOWEDCHARS -> allowedChars
        BOX_MAXLENGTH -> maxLength
        FORMFIELDBOX_VALIDATORS -> validators
        FORMFIELDBOX_VALID -> valid
        FORMFIELDBOX_VALIDATION -> validation
        else -> null
    }

    /**
     * Builds the set of validators that we should run against this text value
     */
    fun buildValidators(context: ExpressionContext): List<TextValidator> =
        TextValidators.build(validators.resolve(context),
            allowedChars = allowedChars.resolve(context) ?: "",
            maxLength = maxLength.resolve(context))

    /** The validators attribute, as the validation of the field reads it. */
    val rules: NodeAttributeProperty get() = validators

    /** Whether the field's value passed its validators. */
    val validState: NodeAttributeProperty get() = valid

    /** The validators to run against the field's value, as [buildValidators] builds them. */
    fun resolveValidators(context: ExpressionContext): List<TextValidator> = buildValidators(context)

    companion object {
        private val DEFAULT_MAX_LENGTH = INTEGER.toSpec(-1)
    }
}
