/*
 * A slider box built on TextInputBox from a JGOSliderBoxModel spec. Its constructor turns each
 * model field into an attribute property with a fallback, and getAttributeParam routes the nine
 * slider keys to those properties while passing every other key to the base. The box measures
 * itself from the thumb radius alone. normalizeValue turns incoming text into a number held
 * between the minimum and maximum defaults before handing it back as text.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ORIENTATION
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MAX_TRACK_COLOR
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MAX_VALUE
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MIN_TRACK_COLOR
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MIN_VALUE
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_STEPS
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_THUMB_COLOR
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_THUMB_RADIUS
import com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_TRACK_HEIGHT
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.ui.SliderUiElement
import com.calreren.sdk.ui.compose.SliderState
import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext
import app.box.layout.AttrValueType
import com.calreren.sdk.network.models.JGOSliderBoxModel

public class JGOSliderBox(parameters: BoxParameters) : TextInputBox(parameters), SliderUiElement {

    /**
     * The direction the slider's track runs.
     */
    enum class Orientation { HORIZONTAL, VERTICAL }

    /**
     * All nine properties are assigned in init below, and lateinit only defers the null check to
     * the first read.
     */
    lateinit var thumbRadius: NodeAttributeProperty
    lateinit var thumbColor: NodeAttributeProperty
    lateinit var trackHeight: NodeAttributeProperty
    lateinit var minTrackColor: NodeAttributeProperty
    lateinit var maxTrackColor: NodeAttributeProperty
    lateinit var minValue: NodeAttributeProperty
    lateinit var maxValue: NodeAttributeProperty
    lateinit var steps: NodeAttributeProperty
    lateinit var orientation: NodeAttributeProperty

    init {
        // Each attribute as the slider model gives it; sizes in dp, colours as hex text.
        val model = parameters.spec as JGOSliderBoxModel
        // The fallbacks are radius 10, track height 4, a value range of 0 to 1 and 0 steps. The
        // three colours and the orientation have no fallback.
        thumbRadius = createAttributeProperty(model.thumbRadius, SLIDERBOX_THUMB_RADIUS, AttrValueType.FLOAT, 10f)
        thumbColor = createAttributeProperty(model.thumbColor, SLIDERBOX_THUMB_COLOR, AttrValueType.STRING, null)
        trackHeight = createAttributeProperty(model.trackHeight, SLIDERBOX_TRACK_HEIGHT, AttrValueType.FLOAT, 4f)
        minTrackColor = createAttributeProperty(model.minimumTrackColor, SLIDERBOX_MIN_TRACK_COLOR, AttrValueType.STRING, null)
        maxTrackColor = createAttributeProperty(model.maximumTrackColor, SLIDERBOX_MAX_TRACK_COLOR, AttrValueType.STRING, null)
        minValue = createAttributeProperty(model.minimumValue, SLIDERBOX_MIN_VALUE, AttrValueType.FLOAT, 0f)
        maxValue = createAttributeProperty(model.maximumValue, SLIDERBOX_MAX_VALUE, AttrValueType.FLOAT, 1f)
        // Steps is the only integer-typed slider attribute.
        steps = createAttributeProperty(model.steps, SLIDERBOX_STEPS, AttrValueType.INTEGER, 0)
        orientation = createAttributeProperty(model.orientation, BOX_ORIENTATION, AttrValueType.STRING, null)
    }

    /**
     * The width is twice the resolved thumb radius, so the default radius of 10 gives 20.
     */
    override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float {
        return (thumbRadius.resolve(context) as Number).toFloat() * 2
    }

    /**
     * The height uses the same formula as measureWidth, so the measured box is always square.
     */
    override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        return (thumbRadius.resolve(context) as Number).toFloat() * 2
    }

    override fun addListener(view: UiTarget) {
        // Throws ClassCastException unless the view is a SliderState, before super registers it.
        view as SliderState
        super.addListener(view)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        SLIDERBOX_THUMB_RADIUS -> thumbRadius
        SLIDERBOX_THUMB_COLOR -> thumbColor
        SLIDERBOX_TRACK_HEIGHT -> trackHeight
        SLIDERBOX_MIN_TRACK_COLOR -> minTrackColor
        SLIDERBOX_MAX_TRACK_COLOR -> maxTrackColor
        SLIDERBOX_MIN_VALUE -> minValue
        SLIDERBOX_MAX_VALUE -> maxValue
        SLIDERBOX_STEPS -> steps
        BOX_ORIENTATION -> orientation
        else -> super.getAttributeParam(attrKey)
    }

    // Unparsable input falls back to the minimum; the result is clamped to [minValue, maxValue]
    override fun normalizeValue(s: String?): String {
        // With min 0 and max 1, "abc" becomes 0, "1.5" is clamped to 1 and "0.25" passes through
        // unchanged. If the min default exceeds the max default, coerceIn throws
        // IllegalArgumentException.
        return ValueConverter.normalizeNumber(
            (ValueConverter.toFloatOrNull(s) ?: (minValue.defaultValue as Number).toFloat())
                .coerceIn((minValue.defaultValue as Number).toFloat(), (maxValue.defaultValue as Number).toFloat()),
        ).toString()
    }
}
