/*
 * An image box with zoom, horizontal pan and vertical pan properties, defaulting to 1, 0 and 0.
 * createState saves them into a JGOZoomableImageBoxState, and restoreState puts them back through
 * applyState, which writes all three with notify and then calls update once. The box also keeps
 * the intrinsic scale and subsampling state last handed to it through setIntrinsicScale and
 * setZoomState.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import attribute.NumberValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_PAN_X
import com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_PAN_Y
import com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_ZOOM
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.ui.ZoomableImageUiElement
import com.calreren.sdk.ui.compose.ComposeActionState

public class ZoomableImageBox(parameters: BoxParameters) : ImageBox(parameters), ZoomableImageUiElement {

    public val zoom: NodeAttributeProperty = NodeAttributeProperty(
        this,
        IMAGEBOX_ZOOM,
        NumberValueType.SCALE,
        null,
        1f,
    )

    /**
     * Horizontal pan offset.
     */
    public val panX: NodeAttributeProperty = NodeAttributeProperty(
        this,
        IMAGEBOX_PAN_X,
        NumberValueType.OFFSET,
        null,
        0f,
    )

    /**
     * Vertical pan offset.
     */
    public val panY: NodeAttributeProperty = NodeAttributeProperty(
        this,
        IMAGEBOX_PAN_Y,
        NumberValueType.OFFSET,
        null,
        0f,
    )

    /**
     * Set true only by restoreState when it receives a JGOZoomableImageBoxState; nothing here sets
     * it back to false.
     */
    var restored = false

    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        IMAGEBOX_ZOOM -> zoom
        IMAGEBOX_PAN_X -> panX
        IMAGEBOX_PAN_Y -> panY
        else -> super.getAttributeParam(attrKey)
    }

    override fun createState(): BoxInstanceStateHolder {
        // The snapshot reads default values, so a fresh box yields x 0, y 0, zoom 1.
        return JGOZoomableImageBoxState(
            x = (panX.defaultValue as Number).toFloat(),
            y = (panY.defaultValue as Number).toFloat(),
            zoom = (zoom.defaultValue as Number).toFloat(),
        )
    }

    override fun restoreState(holder: BoxInstanceStateHolder) {
        // A holder of any other type is ignored and leaves restored unchanged.
        if (holder is JGOZoomableImageBoxState) {
            applyState(x = holder.x, y = holder.y, zoom = holder.zoom)
            restored = true
        }
    }

    /**
     * The scale at which the image fills the box, in pixels per dp of the image, as the zoomable
     * image layer last reported it; 1 before.
     */
    var intrinsicScale: Float = 1f
        private set

    /** The subsampling state of the layer's zoom, as the layer last reported it; null before. */
    var subsampling: com.github.panpf.zoomimage.compose.subsampling.SubsamplingState? = null
        private set

    override fun setIntrinsicScale(scale: Float) {
        intrinsicScale = scale
    }

    override fun setZoomState(subsampling: com.github.panpf.zoomimage.compose.subsampling.SubsamplingState) {
        this.subsampling = subsampling
    }

    override fun addListener(view: UiTarget) {
        // Throws ClassCastException unless the view is a ComposeActionState, before super
        // registers it.
        view as ComposeActionState
        super.addListener(view)
    }

    public fun applyState(
        x: Float,
        y: Float,
        zoom: Float,
    ) {
        // Both pans are applied before zoom, and update runs only after all three values are in
        // place.
        panX.applyValue(x, notify = true)
        panY.applyValue(y, notify = true)
        // this.zoom is needed because the zoom parameter shadows the property.
        this.zoom.applyValue(zoom, notify = true)
        update()
    }
}
