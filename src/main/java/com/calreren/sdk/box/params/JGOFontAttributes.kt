/*
 * Holds five font attributes of a box, each built from the matching field of the box model with
 * its own key and value type. getAttribute lets callers look up any of them by key. resolveFont
 * resolves all five in one expression context and packs them into a FontParams. The companion
 * defines the value types for size, weight, style and variant, while family uses a plain string
 * type.
 */
package com.calreren.sdk.box.params

import com.calreren.android.EnumValueType
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.util.TextUtils2
import com.calreren.sdk.util.JGOStringUtils
import app.box.layout.FontParams
import app.box.layout.AttrValueType
import layout.ValueTypes
import app.modules.ExpressionContext

class JGOFontAttributes(
    box: BaseBox?,
    spec: JGOBoxModel,
) : AttributeProvider {

    val fontSize = ValueTypes.attribute(box, spec.fontSize, JGONodeAttributeKey.FONT_SIZE, FONT_SIZE_VALUE_TYPE)
    /**
     * Family alone goes through attributeWithDefault and passes null as its default, which is why
     * resolveFont treats the resolved family as nullable.
     */
    val fontFamily = ValueTypes.attributeWithDefault(box, spec.fontFamily, JGONodeAttributeKey.FONT_FAMILY, ValueTypes.STRING, null)
    val fontWeight = ValueTypes.attribute(box, spec.fontWeight, JGONodeAttributeKey.FONT_WEIGHT, FONT_WEIGHT_VALUE_TYPE)
    val fontStyle = ValueTypes.attribute(box, spec.fontStyle, JGONodeAttributeKey.FONT_STYLE, FONT_STYLE_VALUE_TYPE)
    val fontVariant = ValueTypes.attribute(box, spec.fontVariant, JGONodeAttributeKey.FONT_VARIANT, FONT_VARIANT_VALUE_TYPE)

    /**
     * Only the five font keys map to a property here, and every other key gives null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.FONT_SIZE -> fontSize
        JGONodeAttributeKey.FONT_FAMILY -> fontFamily
        JGONodeAttributeKey.FONT_WEIGHT -> fontWeight
        JGONodeAttributeKey.FONT_STYLE -> fontStyle
        JGONodeAttributeKey.FONT_VARIANT -> fontVariant
        else -> null
    }

    /**
     * The family text is split as comma-separated names, and a null family gives an empty list.
     * The size goes through Number.toInt, so a resolved 12.7 becomes 12.
     */
    fun resolveFont(context: ExpressionContext): FontParams =
        FontParams(
            family = (fontFamily.resolve(context) as String?)?.let { JGOStringUtils.splitCsv(it) }.orEmpty(),
            weight = fontWeight.resolve(context) as `JGOFontParams$FontWeight`,
            style = fontStyle.resolve(context) as `JGOFontParams$FontStyle`,
            variant = fontVariant.resolve(context) as `JGOFontParams$FontVariant`,
            size = (fontSize.resolve(context) as Number).toInt(),
        )

    companion object {
        // Integer value type with a default font size of 12
        val FONT_SIZE_VALUE_TYPE = CallbackRunnable(7, AttrValueType.INTEGER, 12)
        // The weight, style and variant types are built alike, from the enum's constants and a
        // lambda that reads each constant's key. Variant passes NONE where the other two pass
        // NORMAL.
        val FONT_WEIGHT_VALUE_TYPE = EnumValueType(
            `JGOFontParams$FontWeight`.values(),
            { weight: `JGOFontParams$FontWeight` -> weight.key },
            `JGOFontParams$FontWeight`.NORMAL
        )
        val FONT_STYLE_VALUE_TYPE = EnumValueType(
            `JGOFontParams$FontStyle`.values(),
            { style: `JGOFontParams$FontStyle` -> style.key },
            `JGOFontParams$FontStyle`.NORMAL
        )
        val FONT_VARIANT_VALUE_TYPE = EnumValueType(
            `JGOFontParams$FontVariant`.values(),
            { variant: `JGOFontParams$FontVariant` -> variant.key },
            `JGOFontParams$FontVariant`.NONE
        )
    }
}
