package attribute

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent

/** The value types of the number attributes of a zoomable image: plain floats. */
object NumberValueType {
    /** A zoom factor, 1 for the image's own size. */
    val SCALE: SceneComponent = AttrValueType.FLOAT

    /** A pan offset. */
    val OFFSET: SceneComponent = AttrValueType.FLOAT
}
