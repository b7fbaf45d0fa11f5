/*
 * Base class for boxes painted with a gradient. It reads start and end colors and opacities from
 * the gradient model into attributes looked up by key, and passes other keys to BaseBox. It also
 * picks a contrast tone from how light the two colors are on average.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneSpecs
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBaseGradientBoxModel
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import app.modules.ExpressionContext

abstract class GradientBox(parameters: BoxParameters) : BaseBox(parameters) {

    companion object {
        /**
         * Shared spec for both opacity attributes; endOpacity also passes this spec's default
         * value explicitly.
         */
        val defaultOpacity = SceneSpecs.createOffsetSpec(0.0, 1.0, 1.0)
    }

    final override val isGradientFilled get() = true

    /**
     * Averages the lightness of both resolved colors, using GRAY for a start color and WHITE for
     * an end color that parse to null, and returns GRAY above 0.5, else WHITE. Example: 0.8 and
     * 0.6 give 0.7, so GRAY; 0.2 and 0.6 give 0.4, so WHITE; exactly 0.5 gives WHITE.
     */
    final override fun getContrastTone(context: ExpressionContext): HexColor {
        val startLight = (HexColor.parse(startColor.resolve(context) as String?) ?: ColorConstants.GRAY).lightness()
        val endLight = (HexColor.parse(endColor.resolve(context) as String?) ?: ColorConstants.WHITE).lightness()
        return if ((startLight + endLight) / 2 > 0.5) ColorConstants.GRAY else ColorConstants.WHITE
    }

    val startColor = createAttribute(
        (parameters.spec as JGOBaseGradientBoxModel).gradientStartColor,
        JGONodeAttributeKey.GRADIENTBOX_START_COLOR,
        AttrValueType.STRING,
        ""
    )

    val startOpacity = createAttribute(
        (parameters.spec as JGOBaseGradientBoxModel).gradientStartOpacity,
        JGONodeAttributeKey.GRADIENTBOX_START_OPACITY,
        GradientBox.defaultOpacity
    )

    val endColor = createAttribute(
        (parameters.spec as JGOBaseGradientBoxModel).gradientEndColor,
        JGONodeAttributeKey.GRADIENTBOX_END_COLOR,
        AttrValueType.STRING,
        ""
    )

    val endOpacity = createAttribute(
        (parameters.spec as JGOBaseGradientBoxModel).gradientEndOpacity,
        JGONodeAttributeKey.GRADIENTBOX_END_OPACITY,
        GradientBox.defaultOpacity,
        GradientBox.defaultOpacity.defaultValue()
    )

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.GRADIENTBOX_START_COLOR -> startColor
            JGONodeAttributeKey.GRADIENTBOX_START_OPACITY -> startOpacity
            JGONodeAttributeKey.GRADIENTBOX_END_COLOR -> endColor
            JGONodeAttributeKey.GRADIENTBOX_END_OPACITY -> endOpacity
            else -> super.getAttributeParam(attrKey)
        }
    }
}
