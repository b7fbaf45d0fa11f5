/*
 * Builds a barcode box from a JGOBarcodeBoxModel spec, turning its format, data, colour and
 * max-brightness fields into attribute properties that getAttributeParam hands out, with other
 * keys passed to BaseBox. refreshBarcode ties the box to the scene's loading tracker. When
 * maxBrightness's default value is true and BaseBox.isHiddenBox says the box is hidden, it adds
 * itself to the tracker's holders and sets busy to true. Otherwise it calls release. It runs on
 * attach and on each max-brightness attribute change, and detach releases the box again.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import app.box.layout.AttrValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.BARCODEBOX_DATA
import com.calreren.sdk.box.params.JGONodeAttributeKey.BARCODEBOX_FORMAT
import com.calreren.sdk.box.params.JGONodeAttributeKey.BARCODEBOX_MAX_BRIGHTNESS
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_COLOR
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBarcodeBoxModel
import com.calreren.sdk.ui.BarcodeUiElement
import com.calreren.sdk.ui.compose.BarcodeState

public class BarcodeBox(
    parameters: BoxParameters,
) : BaseBox(parameters), BarcodeUiElement {
    public val format: NodeAttributeProperty
    public val data: NodeAttributeProperty
    public val color: NodeAttributeProperty
    public val maxBrightness: NodeAttributeProperty

    init {
        // The cast throws ClassCastException if the spec is any other model type.
        val spec = parameters.spec as JGOBarcodeBoxModel
        format = createProperty(spec.format, BARCODEBOX_FORMAT, AttrValueType.STRING, null)
        data = createProperty(spec.data, BARCODEBOX_DATA, AttrValueType.STRING, null)
        // The colour falls back to "#000000" and max brightness to false when the spec gives no
        // value.
        color = createProperty(spec.color, BOX_COLOR, AttrValueType.STRING, "#000000")
        maxBrightness =
            createProperty(spec.maxBrightness, BARCODEBOX_MAX_BRIGHTNESS, AttrValueType.BOOLEAN, false)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            BARCODEBOX_FORMAT -> format
            BARCODEBOX_DATA -> data
            BOX_COLOR -> color
            BARCODEBOX_MAX_BRIGHTNESS -> maxBrightness
            else -> super.getAttributeParam(attrKey)
        }

    override fun addListener(view: UiTarget) {
        // Throws ClassCastException unless the view is a BarcodeState, so any other view is never
        // registered by super.
        view as BarcodeState
        super.addListener(view)
    }

    public override fun onAttached() {
        // The tracker is updated before the base attach runs.
        refreshBarcode()
        super.onAttached()
    }

    public override fun onDetached() {
        // The release comes after the base detach, so a box that refreshBarcode added to holders
        // does not stay there once detached.
        super.onDetached()
        parameters.scene.sceneContext.loadingTracker.release(this)
    }

    override fun onAttributeChanged(key: JGONodeAttributeKey, fromSceneTemplate: Boolean) {
        // Only the max-brightness key re-runs refreshBarcode; every other key is left to the base
        // handling.
        super.onAttributeChanged(key, fromSceneTemplate)
        if (key == BARCODEBOX_MAX_BRIGHTNESS) {
            // refresh max brightness
            refreshBarcode()
        }
    }

    public fun refreshBarcode() {
        // This reads the default value of maxBrightness, not a value resolved against a context.
        if (maxBrightness.defaultValue as Boolean && BaseBox.isHiddenBox(this)) {
            parameters.scene.sceneContext.loadingTracker.holders += this
            parameters.scene.sceneContext.loadingTracker.busy.value = true
        } else {
            parameters.scene.sceneContext.loadingTracker.release(this)
        }
    }
}
