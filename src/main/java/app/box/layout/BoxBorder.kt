/*
 * Builds the four border widths and four border colours of one box from its JGOBoxModel, each as a
 * property made by the source box's attrValueTypeFor from a spec field, its attribute key and a
 * fallback. All eight are created once at construction. getAttribute hands back those same
 * instances by key, so reading a key twice yields one shared property.
 */
package app.box.layout

import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.util.ColorConstants

class BoxBorder(sourceBox: BaseBox, spec: JGOBoxModel) : AttributeProvider {

    /**
     * Widths pass SceneSpecs.rightSpec as the third argument, where the colour sides below pass
     * defaultBorderColor.
     */
    val borderLeft = sourceBox.attrValueTypeFor(
        spec.borderLeft, JGONodeAttributeKey.BOX_BORDER_LEFT, SceneSpecs.rightSpec
    )

    val borderTop = sourceBox.attrValueTypeFor(
        spec.borderTop, JGONodeAttributeKey.BOX_BORDER_TOP, SceneSpecs.rightSpec
    )

    val borderRight = sourceBox.attrValueTypeFor(
        spec.borderRight, JGONodeAttributeKey.BOX_BORDER_RIGHT, SceneSpecs.rightSpec
    )

    val borderBottom = sourceBox.attrValueTypeFor(
        spec.borderBottom, JGONodeAttributeKey.BOX_BORDER_BOTTOM, SceneSpecs.rightSpec
    )

    companion object {
        // Because it lives in the companion, this one value is shared by all four colour sides of
        // every BoxBorder; it carries ColorConstants.WHITE's value as a STRING-typed entry.
        val defaultBorderColor = CallbackRunnable(7, AttrValueType.STRING, ColorConstants.WHITE.value)
    }

    val borderColorLeft = sourceBox.attrValueTypeFor(
        spec.borderColorLeft, JGONodeAttributeKey.BOX_BORDER_COLOR_LEFT, defaultBorderColor
    )

    val borderColorTop = sourceBox.attrValueTypeFor(
        spec.borderColorTop, JGONodeAttributeKey.BOX_BORDER_COLOR_TOP, defaultBorderColor
    )

    val borderColorRight = sourceBox.attrValueTypeFor(
        spec.borderColorRight, JGONodeAttributeKey.BOX_BORDER_COLOR_RIGHT, defaultBorderColor
    )

    val borderColorBottom = sourceBox.attrValueTypeFor(
        spec.borderColorBottom, JGONodeAttributeKey.BOX_BORDER_COLOR_BOTTOM, defaultBorderColor
    )

    /**
     * Only the eight border keys are answered; margin, padding, bounds or any other key gives
     * null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.BOX_BORDER_LEFT -> borderLeft
        JGONodeAttributeKey.BOX_BORDER_TOP -> borderTop
        JGONodeAttributeKey.BOX_BORDER_RIGHT -> borderRight
        JGONodeAttributeKey.BOX_BORDER_BOTTOM -> borderBottom
        JGONodeAttributeKey.BOX_BORDER_COLOR_LEFT -> borderColorLeft
        JGONodeAttributeKey.BOX_BORDER_COLOR_TOP -> borderColorTop
        JGONodeAttributeKey.BOX_BORDER_COLOR_RIGHT -> borderColorRight
        JGONodeAttributeKey.BOX_BORDER_COLOR_BOTTOM -> borderColorBottom
        else -> null
    }
}
