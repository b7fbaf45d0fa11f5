package boxvalues

import app.box.layout.AttrValueType
import app.box.layout.AutoScope
import app.box.layout.CssKeyword
import app.box.layout.GrowKeyword
import app.box.layout.Percent
import app.box.layout.ProportionalKeyword
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/*
 * The kinds of size a flex box's children give, by the keyword of their size expression, and the
 * value types of its attributes.
 */

/** The value types of box attributes. */
typealias AttributeType = attributes.ValueType

/** A size given as a percentage of the parent's. */
typealias ChildrenStretchHelper = Percent

/** A size proportional to the box's content (an image's aspect ratio). */
typealias RelativeNumber = ProportionalKeyword

/** A size the box's content gives ("auto"). */
val AutoSize: CssKeyword get() = AutoScope.INSTANCE

/** A size that fits the box's content exactly. */
val FitContentSize: CssKeyword get() = GrowKeyword

/** An attribute of box that compute gives each time it is evaluated. */
fun <B : BaseBox> computedAttribute(
    box: B,
    key: JGONodeAttributeKey,
    valueType: SceneComponent,
    compute: (B, ExpressionContext) -> Any?,
): NodeAttributeProperty = AttrValueType.computedAttribute(box, key, valueType, compute)
