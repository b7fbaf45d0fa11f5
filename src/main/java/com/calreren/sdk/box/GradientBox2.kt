/*
 * Adds a string angle attribute to GradientBox, read from the spec's gradientAngle and falling
 * back to "down"; getAttributeParam answers the angle key itself and hands every other key to
 * GradientBox.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOGradientBoxModel
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.UiElementB
import com.calreren.sdk.ui.compose.NullableSelectionState
import app.box.layout.AttrValueType

class GradientBox2(
    context: BoxParameters,
) : GradientBox(context), UiElementB,
    com.calreren.sdk.ui.JGOGradientViewModel {

    /**
     * The spec must be a JGOGradientBoxModel, or this initializer fails the cast.
     */
    val angle = createValueProperty(
        base = (context.spec as JGOGradientBoxModel).gradientAngle,
        key = JGONodeAttributeKey.GRADIENTBOX_ANGLE,
        type = AttrValueType.STRING,
        defaultValue = "down",
    )

    /**
     * Registration is left to GradientBox unchanged.
     */
    override fun addListener(view: UiTarget) {
        super.addListener(view)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.GRADIENTBOX_ANGLE -> angle
        else -> super.getAttributeParam(attrKey)
    }
}
