/*
 * Builds the six text field attributes from the model once, at construction, and hands them out by
 * key through getAttribute, with null for any other key. Each attribute goes through
 * fromModelValue, so a string the model binds to an observable becomes an expression, and anything
 * else is finished into a constant.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOTextFieldBoxModel

class TextFieldParams(
  box: FormTextFieldBox,
  spec: JGOTextFieldBoxModel
) : AttributeProvider {
  val placeholder = AttrValueType.fromModelValue(
    box = box,
    value = spec.placeholder,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER,
    valueType = AttrValueType.STRING,
    initialValue = null
  )

  /**
   * This fallback colour string is stored only when finish yields null for the model value; an
   * expression-bound colour starts at STRING's initial value, null, instead.
   */
  val placeholderColor = AttrValueType.fromModelValue(
    box = box,
    value = spec.placeholderColor,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR,
    valueType = AttrValueType.STRING,
    initialValue = "0xa9a9a9"
  )

  val keyboardType = AttrValueType.fromModelValue(
    box = box,
    value = spec.keyboard,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_KEYBOARD,
    valueType = AttrValueType.STRING,
    initialValue = null
  )

  /**
   * Only the constant path uses this false; an expression-bound flag starts at BOOLEAN's initial
   * value, which is also false.
   */
  val isPassword = AttrValueType.fromModelValue(
    box = box,
    value = spec.password,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_ISPASSWORD,
    valueType = AttrValueType.BOOLEAN,
    initialValue = false
  )

  val capitalization = AttrValueType.fromModelValue(
    box = box,
    value = spec.capitalization,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_CAPITALIZATION,
    valueType = AttrValueType.STRING,
    initialValue = null
  )

  val contentType = AttrValueType.fromModelValue(
    box = box,
    value = spec.contentType,
    key = JGONodeAttributeKey.FORMFIELDBOX_TEXT_CONTENT_TYPE,
    valueType = AttrValueType.STRING,
    initialValue = null
  )

  /**
   * Keys are matched by equality, and each call returns the same property object built at
   * construction.
   */
  override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
    return when (attrKey) {
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER -> placeholder
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR -> placeholderColor
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_KEYBOARD -> keyboardType
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_ISPASSWORD -> isPassword
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_CAPITALIZATION -> capitalization
      JGONodeAttributeKey.FORMFIELDBOX_TEXT_CONTENT_TYPE -> contentType
      else -> null
    }
  }
}
