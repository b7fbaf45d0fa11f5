/*
 * Base box for form fields. It builds its form id, field id, default, rollback and enabled
 * attributes from the form-field model, and adds a current value that has no model source. The
 * shown value is resolved in order: a non-empty current value, then the rollback value, then the
 * default, then an empty string. Writes to the current value through setAttribute and
 * resetToDefault both pass through normalizeValue, which subclasses can override. Every attribute
 * change is routed through applyAttribute, and attribute lookups go through allNodes, so field
 * types extend behaviour by overriding those two hooks.
 */
package com.calreren.sdk.box

import com.calreren.sdk.android.ui.CallbackRunnable as DefaultAttrType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOFormFieldBoxModel
import app.modules.ExpressionContext
import app.box.layout.AttrValueType

public abstract class FormField(boxParams: BoxParameters) : BaseBox(boxParams) {

    /**
     * Each model attribute reads its initial value from the spec, which must be a
     * JGOFormFieldBoxModel, or the cast throws while the box is being constructed.
     */
    val formId =
        modelAttribute(
            (boxParams.spec as JGOFormFieldBoxModel).formId,
            JGONodeAttributeKey.FORMFIELDBOX_FORMID,
            AttrValueType.STRING,
            null
        )

    val formFieldId =
        modelAttribute(
            (boxParams.spec as JGOFormFieldBoxModel).formFieldId,
            JGONodeAttributeKey.FORMFIELDBOX_FORMFIELDID,
            AttrValueType.STRING,
            null
        )

    val defaultValue =
        modelAttribute(
            (boxParams.spec as JGOFormFieldBoxModel).defaultValue,
            JGONodeAttributeKey.FORMFIELDBOX_DEFAULTVALUE,
            AttrValueType.STRING,
            null
        )

    val rollbackValue =
        modelAttribute(
            (boxParams.spec as JGOFormFieldBoxModel).rollbackValue,
            JGONodeAttributeKey.FORMFIELDBOX_ROLLBACKVALUE,
            AttrValueType.STRING,
            null
        )

    /**
     * Unlike the attributes above, this has no model value and starts as null.
     */
    val currentValue =
        attribute(JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE, AttrValueType.STRING, null)

    /**
     * Built from a type object so that the fallback handed to modelAttribute is that same type's
     * defaultValue().
     */
    private val enabled =
        DefaultAttrType(7, AttrValueType.BOOLEAN, true).let { type ->
            modelAttribute((boxParams.spec as JGOFormFieldBoxModel).enabled, JGONodeAttributeKey.FORMFIELDBOX_ENABLED,
                type, type.defaultValue())
        }

    /**
     * True when the field's enabled attribute is false now.
     */
    val disabled: Boolean get() = enabled.currentValue() == false

    /**
     * Set by applyValue. This class never clears it, so reset leaves it as it is.
     */
    public var dirty: Boolean = false

    /**
     * Normalizes the given value, for example string formatting
     */
    public open fun normalizeValue(value: String?): String? = value


    /**
     * Prefers the rollback value over the default. The context is not read here, but overrides
     * receive it.
     */
    public open fun resolveDefaultValue(context: ExpressionContext): String? {

        return rollbackValue.value() as String?
            ?: defaultValue.value() as String?

    }

    /**
     * Returns whether the input field is enabled
     */
    public fun isEnabled(): Boolean = enabled.value() as Boolean

    public fun resolveCurrentValue(context: ExpressionContext): String {

        // An empty current value counts as unset. For example, current "" with a null rollback and
        // default "abc" gives "abc"; if all three are null, the result is "".
        return (currentValue.evaluate(context) as String?)?.takeIf { it.isNotEmpty() }
            ?: resolveDefaultValue(context) ?: ""
    }

    /**
     * The base version always reports success, so a caller sees false only from an override.
     */
    public open fun applyValue(value: String): Boolean {
        this.dirty = true
        return true
    }

    /**
     * Applies a new value of the attribute under key; by default the views get it. Fields react
     * here to a changed default.
     */
    open fun applyAttribute(key: JGONodeAttributeKey, isLoggedIn: Boolean) = super.onAttributeChanged(key, isLoggedIn)

    /**
     * Overriding applyAttribute alone is enough to react to a change of any key.
     */
    override fun onAttributeChanged(key: JGONodeAttributeKey, fromSceneTemplate: Boolean) =
        applyAttribute(key, fromSceneTemplate)

    /**
     * Puts the field back to its default value.
     */
    open fun resetToDefault() {
        // The default is normalized the same way as values written through setAttribute, so both
        // paths store the same form.
        currentValue.set(normalizeValue(defaultValue.value() as String?))
    }

    /**
     * Resets the field to its default, then its children.
     */
    override fun reset() {
        // The field's own value is reset before the base reset runs.
        resetToDefault()
        super.reset()
    }

    /**
     * The groups of attributes the field is looked up in: the box's, and those a field type adds.
     */
    open fun allNodes(): Sequence<AttributeProvider> = super.getAttributes()

    /**
     * Field types widen the attribute search by overriding allNodes rather than this method.
     */
    override fun getAttributes(): Sequence<AttributeProvider> = allNodes()

    override fun setAttribute(attrKey: JGONodeAttributeKey, argument: Any?) {
        when (attrKey) {
            JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE -> {
                // Any argument is turned into text with toString, so 42 becomes "42", then
                // normalized. A null argument stays null unless normalizeValue maps it.
                currentValue.set(normalizeValue(argument?.toString()))
            }
            else -> super.setAttribute(attrKey, argument)
        }
    }

    /**
     * Exposes all six form attributes by key, including the private enabled one. Any other key
     * goes to the base box.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE -> currentValue
            JGONodeAttributeKey.FORMFIELDBOX_DEFAULTVALUE -> defaultValue
            JGONodeAttributeKey.FORMFIELDBOX_ROLLBACKVALUE -> rollbackValue
            JGONodeAttributeKey.FORMFIELDBOX_FORMFIELDID -> formFieldId
            JGONodeAttributeKey.FORMFIELDBOX_FORMID -> formId
            JGONodeAttributeKey.FORMFIELDBOX_ENABLED -> enabled
            else -> super.getAttributeParam(attrKey)
        }
}
