package layout

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.serialization.ValueModel
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Builders of a box's attributes from their model values, for attribute groups that a box owns
 * (its font attributes, ...). The box must be given.
 */
object ValueTypes {
    val STRING: SceneComponent = AttrValueType.STRING

    /**
     * The attribute read from value, holding the type's initial value without one.
     */
    fun attribute(box: BaseBox?, value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent): NodeAttributeProperty =
        AttrValueType.withDefaultValue(requireNotNull(box) { "No box for ${key.jsonName}" }, value, key, type)

    /**
     * The attribute read from value, holding default without one.
     */
    fun attributeWithDefault(
        box: BaseBox?,
        value: ValueModel?,
        key: JGONodeAttributeKey,
        type: SceneComponent,
        default: Any?,
    ): NodeAttributeProperty =
        AttrValueType.fromModelValue(requireNotNull(box) { "No box for ${key.jsonName}" }, value, key, type, default)
}
