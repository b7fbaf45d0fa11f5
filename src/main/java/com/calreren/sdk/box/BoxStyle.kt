/*
 * Holds a box's style attributes, each built from the box model with its own key and default, and
 * hands them out by key through getAttribute. The resolve methods evaluate a colour attribute in
 * an expression context and parse it as a hex colour. The string "inherited", in any case, sends
 * the lookup to the parent box's style, and this repeats up the tree until a box gives a value or
 * no BaseBox parent remains. The default foreground colour is "inherited", so by default a box
 * takes its foreground colour from the nearest ancestor that sets one.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import attributes.ValueType
import com.calreren.sdk.android.ui.BoxAttributeRange
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.ui.compose.LambdaDispatcher
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import app.modules.ExpressionContext
import app.keys.DurationUtils

class BoxStyle(box: BaseBox, spec: JGOBoxModel) : AttributeProvider {
    val opacity: NodeAttributeProperty = AttrValueType.create(
        box,
        spec.opacity,
        JGONodeAttributeKey.BOX_OPACITY,
        opacitySpec
    )

    val elevation: NodeAttributeProperty = AttrValueType.create(
        box,
        spec.elevation,
        JGONodeAttributeKey.BOX_ELEVATION,
        elevationSpec
    )

    /**
     * When the model gives no blur, the attribute is created as a NUMBER with 0.0 passed as its
     * default.
     */
    val blur: NodeAttributeProperty = AttrValueType.createWithDefault(
        box,
        spec.blur,
        JGONodeAttributeKey.BOX_BLUR,
        ValueType.NUMBER,
        0.0
    )

    val backgroundColor: NodeAttributeProperty = AttrValueType.create(
        box,
        spec.backgroundColor,
        JGONodeAttributeKey.BOX_BG_COLOR,
        backgroundColorDefault
    )

    val foregroundColor: NodeAttributeProperty = AttrValueType.create(
        box,
        spec.foregroundColor,
        JGONodeAttributeKey.BOX_FG_COLOR,
        foregroundColorDefault
    )

    /**
     * The overlay colour takes no value from the spec; it is created from only the key, its
     * default and MalformedDataResult.OVERLAY_COLOR.
     */
    val overlayColor: NodeAttributeProperty = AttrValueType.createUnbound(
        box,
        JGONodeAttributeKey.BOX_OVERLAY_COLOR,
        overlayColorDefault,
        MalformedDataResult.OVERLAY_COLOR
    )

    /**
     * Each style key maps to exactly one property; any other key returns null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.BOX_OPACITY -> opacity
        JGONodeAttributeKey.BOX_ELEVATION -> elevation
        JGONodeAttributeKey.BOX_BLUR -> blur
        JGONodeAttributeKey.BOX_BG_COLOR -> backgroundColor
        JGONodeAttributeKey.BOX_FG_COLOR -> foregroundColor
        JGONodeAttributeKey.BOX_OVERLAY_COLOR -> overlayColor
        else -> null
    }

    /**
     * Example: a box set to "inherited" whose parent box sets "#FF0000" returns the parent's
     * parsed colour. The result is null when there is no BaseBox parent or the parent has no
     * style.
     */
    fun resolveForegroundColor(context: ExpressionContext): HexColor? {
        val value = foregroundColor.evaluate(context) as String?
        if (value.equals("inherited", ignoreCase = true)) {
            // The attribute's node must be a BaseBox, or the cast throws.
            val box = (foregroundColor.node as BaseBox).parent as? BaseBox ?: return null
            return box.style?.resolveForegroundColor(context)
        }
        // Any value other than "inherited", including null, goes to HexColor.parse; String?.equals
        // is null-tolerant, so a null value does not throw above.
        return HexColor.parse(value)
    }

    fun resolveBackgroundColor(context: ExpressionContext): HexColor? {
        val value = backgroundColor.evaluate(context) as String?
        if (value.equals("inherited", ignoreCase = true)) {
            val box = (backgroundColor.node as BaseBox).parent as? BaseBox ?: return null
            return box.style?.resolveBackgroundColor(context)
        }
        return HexColor.parse(value)
    }

    /**
     * Never returns null: if the inheritance chain yields no colour, it falls back to
     * ColorConstants.DEFAULT_FOREGROUND_COLOR.
     */
    fun resolveForegroundColorOrDefault(context: ExpressionContext): HexColor {
        return resolveForegroundColor(context) ?: ColorConstants.DEFAULT_FOREGROUND_COLOR
    }

    companion object {
        val opacitySpec = ValueType.ranged(0.0, 1.0, 1.0)
        val elevationSpec = DurationUtils.s1(BoxAttributeRange(7, ValueType.FLOAT, 0f), LambdaDispatcher(20))
        val overlayColorDefault = BoxAttributeRange(7, ColorAttrTypes.COLOR, HexColor.TRANSPARENT)
        /**
         * Background defaults to the transparent colour's hex string, so an unset background
         * resolves to transparent rather than inheriting.
         */
        val backgroundColorDefault = BoxAttributeRange(7, AttrValueType.STRING, ColorConstants.TRANSPARENT.hex)
        val foregroundColorDefault = BoxAttributeRange(7, AttrValueType.STRING, "inherited")
    }
}
