package specs

import app.box.layout.AttrValueType
import app.box.layout.BoxTypeFactory
import app.box.layout.SceneComponent
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/** The attribute a box gives for a key, as getAttributeParam finds it. */
typealias AttributeParam = NodeAttributeProperty

/**
 * An attribute that no box model sets: it starts at the initial value of [type], and the layout
 * overrides it with a size it works out; [resolver] reports malformed values.
 */
fun withSizeOverride(
    box: BaseBox,
    key: JGONodeAttributeKey,
    type: SceneComponent,
    resolver: BoxTypeFactory?,
): NodeAttributeProperty = AttrValueType.createUnbound(box, key, type, resolver)
