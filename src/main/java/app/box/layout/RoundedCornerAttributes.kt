/*
 * Builds the four corner-radius attributes of a box from its model and returns them by attribute
 * key. Each corner is created once at construction from the matching model field, under its own
 * key, with SceneComponent.rightSpec as its spec. The top-left corner goes through
 * withDefaultValue, while the other three pass rightSpec's initial value to fromModelValue.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.box.BaseBox

class RoundedCornerAttributes(sourceBox: BaseBox, spec: JGOBoxModel) : AttributeProvider {
    /**
     * No initial value is passed here, unlike the three corners below.
     */
    val topLeft = AttrValueType.withDefaultValue(
        sourceBox, spec.roundedCornerTopLeft, JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT, SceneComponent.rightSpec,
    )

    val topRight = AttrValueType.fromModelValue(
        sourceBox, spec.roundedCornerTopRight, JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT, SceneComponent.rightSpec, SceneComponent.rightSpec.initialValue(),
    )

    val bottomLeft = AttrValueType.fromModelValue(
        sourceBox, spec.roundedCornerBottomLeft, JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT, SceneComponent.rightSpec, SceneComponent.rightSpec.initialValue(),
    )

    val bottomRight = AttrValueType.fromModelValue(
        sourceBox, spec.roundedCornerBottomRight, JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT, SceneComponent.rightSpec, SceneComponent.rightSpec.initialValue(),
    )

    /**
     * Returns the stored instance for each of the four corner keys, so repeated lookups share one
     * object; any other key yields null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT -> topLeft
            JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT -> topRight
            JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT -> bottomLeft
            JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT -> bottomRight
            else -> null
        }
    }
}
