package attrvalues

import app.box.layout.SceneComponent
import app.keys.DurationUtils
import com.calreren.sdk.util.TimestampConverter

/**
 * The value as this type holds it, converted outside any expression with [converter] (dates and
 * times), as an attribute write stores it.
 */
fun SceneComponent.resolveAttributeValue(value: Any?, converter: TimestampConverter?): Any? =
    DurationUtils.convert(this, value, converter)
