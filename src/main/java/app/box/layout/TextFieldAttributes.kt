package app.box.layout

import app.serialization.ValueModel
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/*
 * The builders a text field's attributes are made with.
 */

/** An attribute read from value, starting from the default that the spec [default] carries. */
fun withDefaultValue(box: BaseBox, value: ValueModel?, name: JGONodeAttributeKey, default: SceneComponent): NodeAttributeProperty =
    AttrValueType.withDefaultValue(box, value, name, default)

/** A string attribute read from value, or [default] when the model gives none. */
fun stringValue(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent, default: String?): NodeAttributeProperty =
    AttrValueType.fromModelValue(box, value, key, type, default)

/** An attribute not read from the model, holding [default] until something sets it. */
fun attr(box: BaseBox, key: JGONodeAttributeKey, type: SceneComponent, default: Any?): NodeAttributeProperty =
    AttrValueType.runtimeAttribute(box, key, type, default)

/** A list attribute that [rules] computes each time it is evaluated. */
fun listAttr(box: BaseBox, key: JGONodeAttributeKey, type: SceneComponent, rules: BoxTypeProvider): NodeAttributeProperty =
    AttrValueType.ofExpression(box, key, type, rules)
